package com.service.promotion.ui.quitpromote.action.operate;

/**
 * The default picture: opens the hot-game page, as More does.
 */
public class ClickDefaultAdImgOperateAction extends ClickMoreBtnOperateAction {
}
