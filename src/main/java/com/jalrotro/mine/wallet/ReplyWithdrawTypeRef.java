/*
 * Jackson type token that tells JsonUtil.fromJson to build a ReplyWithrawRespone; the owner field
 * is only stored.
 */
package com.jalrotro.mine.wallet;

import org.codehaus.jackson.type.TypeReference;

import tm.zzt.app.domain.ReplyWithrawRespone;

class ReplyWithdrawTypeRef extends TypeReference<ReplyWithrawRespone> {
	final ReplyWithdrawCallback owner;

	ReplyWithdrawTypeRef(final ReplyWithdrawCallback owner) {
		this.owner = owner;
	}
}
