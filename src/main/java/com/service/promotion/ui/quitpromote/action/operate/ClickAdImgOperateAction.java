package com.service.promotion.ui.quitpromote.action.operate;

/**
 * The ad image: opens the promoted package's market page, as Install does.
 */
public class ClickAdImgOperateAction extends ClickInstalBtnOperateAction {
}
