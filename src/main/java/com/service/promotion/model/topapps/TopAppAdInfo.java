package com.service.promotion.model.topapps;

import java.io.Serializable;

/**
 * The top-app ad that a notification opens the top-apps page for, carried as the intent's
 * "extraContent" extra.
 */
public class TopAppAdInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
