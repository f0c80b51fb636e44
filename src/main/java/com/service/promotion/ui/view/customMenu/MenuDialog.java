/*
 * Lays out a menu as a horizontal row of equal-width items with one-pixel dividers between them;
 * setMenu must be called before the dialog is first shown, because onCreate reads the menu.
 * Tapping an item passes the stored feature id and the item to the activity, then dismisses the
 * dialog.
 */
package com.service.promotion.ui.view.customMenu;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.service.promotion.R;
import com.service.promotion.service.PSServicesHelper;

/**
 * Shows an options menu as a row of items in the top-app theme; a tap hands the item to the
 * activity's onMenuItemSelected and closes the dialog.
 */
public class MenuDialog extends Dialog {
	private final Activity mActivity;
	private int mFeatureId;
	private Menu mMenu;
	/**
	 * Null until setDivideDrawable is called, which leaves the dividers with no background.
	 */
	private Drawable mDivideDrawable;

	public MenuDialog(Activity activity) {
		super(activity, R.style.MenuDialog);
		mActivity = activity;
	}

	public void setMenu(int featureId, Menu menu) {
		mFeatureId = featureId;
		mMenu = menu;
	}

	/**
	 * Drawn between two items.
	 */
	public void setDivideDrawable(Drawable divideDrawable) {
		mDivideDrawable = divideDrawable;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout menuLayout = new LinearLayout(getContext());
		// Resolved once, before the loop, from the theme type; every item shares the same resource
		// id.
		int itemBackground = getContext().getResources().getIdentifier(
				"selector_promotion_topapp_menu_item_bg_" + PSServicesHelper.getTopAppThemeType(), "drawable",
				getContext().getPackageName());
		for (int i = 0; i < mMenu.size(); i++) {
			final MenuItem item = mMenu.getItem(i);
			// Dividers go only between items: three items get two.
			if (i > 0) {
				View divide = new View(getContext());
				divide.setBackgroundDrawable(mDivideDrawable);
				// One pixel wide and as tall as the row.
				menuLayout.addView(divide, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			TextView itemView = new TextView(getContext());
			itemView.setText(item.getTitle());
			itemView.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
			itemView.setGravity(Gravity.CENTER);
			itemView.setTextColor(getContext().getResources().getColor(R.color.menu_item_title));
			itemView.setBackgroundResource(itemBackground);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The activity handles the item as it would one from its own options menu.
					mActivity.onMenuItemSelected(mFeatureId, item);
					dismiss();
				}
			});
			// Width 0 with weight 1 splits the row evenly, e.g. three items each take a third.
			menuLayout.addView(itemView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		setContentView(menuLayout);
	}
}
