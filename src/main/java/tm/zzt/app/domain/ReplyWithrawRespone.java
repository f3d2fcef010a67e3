package tm.zzt.app.domain;

/**
 * Answer of a withdrawal application. The caller only checks that one came back and logs it, so it
 * reads no field.
 */
public class ReplyWithrawRespone {

}
