/*
 * Declares two string tag constants and a nested enum of action names, grouped by its comments
 * into display and click outcomes, full, desktop and pick-one cases.
 */
package com.service.promotion.util.tracker;

public class PromotionTrackerHelper {
	
	/**
	 * A pair of tail values, one for the has-new case and one for the not-new case.
	 */
	public static final String TOPAPP_TAIL_HAS_NEW = "Has_new";
	public static final String TOPAPP_TAIL_NOT_NEW = "Not_new";
	
	
	public static enum Action {
		Display_Successful,
		
		Display_Failed,
		
		Clicked_Successful,
		
		Clicked_Failed,
		
		//Full
		
		Click_Install,

		Click_Ad,

		Click_Skip,

		Ignore_Ad,

		Notification_Display,

		Notification_Clicked,

		InApp_Top_App_Clicked,
		
		InApp_Top_App_New_Clicked,

		InApp_Dialog_Display,

		InApp_Dialog_Accepted,

		InApp_Startup,

		InApp_Startup_Dialog_Display,

		InApp_Startup_Dialog_Accepted,

		// Desktop
		Display_Notification,

		Click_Notification,

		// Pick one
		Click_Default_Ad,

		Click_Default_Middle_Btn,

		Click_Left_Btn,

		Click_Right_Btn

	}
	
}
