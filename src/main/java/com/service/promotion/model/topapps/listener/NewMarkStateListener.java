/*
 * Callbacks a screen implements to show or hide its new mark.
 */
package com.service.promotion.model.topapps.listener;

public interface NewMarkStateListener {

	void showNewMark();

	void hideNewMark();
}
