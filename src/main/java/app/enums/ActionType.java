/*
 * Lists the action kinds; each constant's name() is its only string form.
 */
package app.enums;

public enum ActionType {
	html,appGoodsDetail,appCollectionDetail,appNormalActivity,appCollectionActivity,appHotActivity,appBrand,appCat,appNoAction;
}
