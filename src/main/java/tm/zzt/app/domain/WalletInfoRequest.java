/*
 * Declares an empty request type with no fields or methods.
 */
package tm.zzt.app.domain;

public class WalletInfoRequest {
}
