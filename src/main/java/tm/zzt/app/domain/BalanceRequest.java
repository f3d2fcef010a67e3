/*
 * Request type with no fields or methods of its own.
 */
package tm.zzt.app.domain;

public class BalanceRequest {

}
