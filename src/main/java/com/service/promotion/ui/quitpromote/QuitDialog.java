/*
 * Shows an exit-time promotion dialog: it builds its views, picks an ad through
 * QuitPromoteAdStore, and binds a text, an operate action and a counter action to each button and
 * ad slot. All of these bindings are held in static fields shared by every instance. A slot is
 * only filled while it is still null, so the public bind methods must be called before the dialog
 * is constructed if their values are to replace the defaults that initData binds. The ad picture
 * is drawn on the first pre-draw pass, once the ad view has been measured. Any click runs that
 * slot's counter action and then its operate action, then clears every action binding and the
 * cancelable flag, and dismisses the dialog.
 */
package com.service.promotion.ui.quitpromote;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.service.promotion.R;
import com.service.promotion.business.impl.pref.QuitPromotePreferenceHelper;
import com.service.promotion.business.impl.quitpromote.QuitPromoteAdStore;
import com.service.promotion.business.impl.quitpromote.SdcardQuitPromoteAdStore;
import com.service.promotion.model.quitpromote.QuitPromoteAdInfo;
import com.service.promotion.model.quitpromote.QuitPromoteSpec;
import com.service.promotion.ui.quitpromote.action.counter.ClickAboutBtnCounterAction;
import com.service.promotion.ui.quitpromote.action.counter.ClickAdImgCounterAction;
import com.service.promotion.ui.quitpromote.action.counter.ClickBackKeyCounterAction;
import com.service.promotion.ui.quitpromote.action.counter.ClickDefaultAdImgCounterAction;
import com.service.promotion.ui.quitpromote.action.counter.ClickInstallBtnCountAction;
import com.service.promotion.ui.quitpromote.action.counter.ClickMoreBtnCounterAction;
import com.service.promotion.ui.quitpromote.action.counter.ClickQuitCounterAction;
import com.service.promotion.ui.quitpromote.action.counter.IBindCounterAction;
import com.service.promotion.ui.quitpromote.action.operate.ClickAboutBtnOperateAction;
import com.service.promotion.ui.quitpromote.action.operate.ClickAdImgOperateAction;
import com.service.promotion.ui.quitpromote.action.operate.ClickDefaultAdImgOperateAction;
import com.service.promotion.ui.quitpromote.action.operate.ClickInstalBtnOperateAction;
import com.service.promotion.ui.quitpromote.action.operate.ClickMoreBtnOperateAction;
import com.service.promotion.ui.quitpromote.action.operate.ClickQuitBtnOperateAction;
import com.service.promotion.ui.quitpromote.action.operate.IBindOperateAction;
import com.service.promotion.util.apk.ApkUtil;
import com.service.promotion.util.log.LogHelper;
import com.service.promotion.util.phone.PhoneUtil;
import com.service.promotion.view.gif.GifView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 *
 * 后台广告推广模块::自定头部显示内容的Dialog
 *
 */
public class QuitDialog extends Dialog implements View.OnClickListener, ViewTreeObserver.OnPreDrawListener,
	DialogInterface.OnCancelListener {

    private final String TAG = QuitDialog.class.getSimpleName();
    /** 右边按钮的事件执行回调,可为空 **/
    private static IBindOperateAction sRightBindOperateAction;
    /**
     * Each slot pairs an operate action with a counter action. On click the counter action runs
     * first, then the operate action, and both receive the context and the selected ad, which is
     * null when no ad was chosen.
     */
    private static IBindCounterAction sRightBindCounterAction;
    /** 右边按钮显示的文字,可为空 **/
    private static CharSequence sRightCharSequence;

    /** 中间按钮的事件执行回调,可为空 **/
    private static IBindOperateAction sMiddleBindOperateAction;
    /**
     * The middle slot is used only when an ad was selected; otherwise the reserve middle slot
     * below takes its place, for both the label and the click.
     */
    private static IBindCounterAction sMiddleBindCounterAction;
    /** 中间按钮显示的文字,可为空 **/
    private static CharSequence sMiddleCharSequence;

    /** 保留中间按钮的事件执行回调,可为空 **/
    private static IBindOperateAction sMiddleReserveOperateAction;
    /**
     * Reserve middle slot, used when mAdInfo is null, with its own label and its own button
     * background.
     */
    private static IBindCounterAction sMiddleReserveCounterAction;
    /** 保留中间按钮显示的文字,可为空 **/
    private static CharSequence sMiddleReserveCharSequence;

    /** 左边按钮的事件执行回调,可为空 **/
    private static IBindOperateAction sLeftBindOperateAction;
    /**
     * Left slot. Its actions run regardless of whether an ad was selected.
     */
    private static IBindCounterAction sLeftBindCounterAction;
    /** 左边按钮显示的文字,可为空 **/
    private static CharSequence sLeftCharSequence;

    /** 中间图片执行回调 **/
    private static IBindOperateAction sCenterAdOperateAction;
    /**
     * Runs when the image or gif ad view is clicked and an ad is present.
     */
    private static IBindCounterAction sCenterAdCounterAction;
    /** 中间图片为空的情况,填入默认图片跳转 **/
    private static IBindOperateAction sCenterReserveOperateAction;
    /**
     * Runs when the ad view is clicked while no ad was selected and the default picture is shown.
     */
    private static IBindCounterAction sCenterReserveCounterAction;

    /** 当前宿主apk包名 **/
    private static String sCurrentPackageName;
    /** 统计标签的分割符号 **/
    private static final String LINK_CHAR = "-";

    /** 背景图片 **/
    private ImageView mActivityBgImageView = null;
    /** 广告图片 **/
    private ImageView mQuitPromoteAdImageView = null;
    /** the gif view to show ad images. */
    private GifView mQuitPromoteAdGifView = null;
    /** 宿主apk的图标 **/
    private ImageView mDialogIconImageView = null;
    /** 宿主apk的标题 **/
    private TextView mTextView = null;
    /** 左按钮 **/
    private TextView mLeftTextView = null;
    /** 中间按钮 **/
    private Button mMiddleButton = null;
    private TextView mMiddleTextView = null;
    /** 右按钮 **/
    private TextView mRightTextView = null;

    /**
     * Set once in initData and possibly null. Its null state chooses the middle label, the middle
     * background, which click actions run, and whether fillView shows the default picture.
     */
    private QuitPromoteAdInfo mAdInfo = null;

    /** 默认是否可以取消对话框 **/
    public static boolean DEFAULT_CANCELABLE = true;
    /**
     * Static, so the value set through setCancelable is shared with onKeyDown; resetAction
     * restores the default after each click, back press or cancel.
     */
    private static boolean sCancelable = DEFAULT_CANCELABLE;

    /**
     * Marker for a size that has not been measured yet; onPreDraw fills the ad view only while a
     * size still holds it.
     */
    private final int UNKNOWN_SIZE = -1;
    private int mAdBgWidth = UNKNOWN_SIZE;
    /**
     * Once both sizes are computed in onPreDraw, they stop holding the marker, so later pre-draw
     * passes skip filling.
     */
    private int mAdBgHeight = UNKNOWN_SIZE;

    /**
     * The enum for the ad view.
     *
     */
    private enum eViewType {
	/**
	 * IMAGE_VIEW shows static pictures and GIF_VIEW shows animated ones; exactly one of the two
	 * views is visible after toggleAdView.
	 */
	IMAGE_VIEW, GIF_VIEW
    }

    /**
     * init runs inside the constructor, so any bindings set through the public static methods have
     * to be in place before this call, or the defaults will occupy the slots.
     */
    public QuitDialog(Context context, int theme) {
	super(context, theme);
	init();
    }

    public QuitDialog(Context context) {
	// Uses the BasicDialog style as the theme.
	this(context, R.style.BasicDialog);
    }

    /**
     * The content view must be set before initContentView looks up views, and initContentView must
     * run before initData, because initData writes labels into the text views it finds.
     */
    private void init() {
	this.setContentView(R.layout.layout_promotion_service_quit_promote_dialog);
	// The cancel path also clears the static bindings, just as a click or back press does.
	this.setOnCancelListener(this);

	// init current package name.
	sCurrentPackageName = ApkUtil.getPackageName(getContext());

	// 初始化显示内容.
	initContentView();

	// 初始化广告信息.
	initData();
    }

    /**
     * Looks up every view, shows the host app's icon and name, and registers this dialog as the
     * click listener for the ad views and the three buttons.
     */
    private void initContentView() {
	mActivityBgImageView = (ImageView) this.findViewById(R.id.QuitPromoteActivityBgImageView);
	// The background image is hidden and never shown elsewhere in this class.
	mActivityBgImageView.setVisibility(View.GONE);
	mDialogIconImageView = (ImageView) this.findViewById(R.id.QuitPromoteDialogIconImageView);
	// The icon comes from the host package, found through ApkUtil.
	mDialogIconImageView.setBackgroundDrawable(ApkUtil.getAppIconDrawable(getContext(),
		ApkUtil.getPackageName(getContext())));
	mTextView = (TextView) this.findViewById(R.id.QuitPromoteTitleTextView);
	mTextView.setText(ApkUtil.getAppName(getContext()));
	// create the image view and the gif view.
	mQuitPromoteAdImageView = (ImageView) this.findViewById(R.id.QuitPromoteAdImageView);
	// The image view and the gif view share this listener, and onClick treats both ids the same.
	mQuitPromoteAdImageView.setOnClickListener(this);
	mQuitPromoteAdGifView = (GifView) this.findViewById(R.id.QuitPromoteAdGifView);
	// The gif view is registered too, so an animated ad is clickable when it replaces the image
	// view.
	mQuitPromoteAdGifView.setOnClickListener(this);
	// add global listener for calc size of the ad ImageView
	ViewTreeObserver viewTreeObserver = mQuitPromoteAdImageView.getViewTreeObserver();
	// The ad image view has no size until layout, so filling is deferred to onPreDraw, which reads
	// the measured size.
	viewTreeObserver.addOnPreDrawListener(this);

	// The buttons are local variables; onClick tells them apart by their view id, not by
	// reference.
	Button leftButton = (Button) this.findViewById(R.id.QuitPromoteLeftButton);
	leftButton.setOnClickListener(this);
	Button middleButton = (Button) this.findViewById(R.id.QuitPromoteMiddleButton);
	middleButton.setOnClickListener(this);
	Button rightButton = (Button) this.findViewById(R.id.QuitPromoteRightButton);
	rightButton.setOnClickListener(this);

	mLeftTextView = (TextView) this.findViewById(R.id.QuitPromoteLeftTextView);
	mMiddleTextView = (TextView) this.findViewById(R.id.QuitPromoteMiddleTextView);
	mRightTextView = (TextView) this.findViewById(R.id.QuitPromoteRightTextView);
	// The middle button is kept as a field so initData can switch its background depending on
	// whether an ad is present.
	mMiddleButton = (Button) this.findViewById(R.id.QuitPromoteMiddleButton);
    }

    /**
     * Chooses the ad, binds default actions and labels for every slot, then pushes the labels and
     * the middle background into the views.
     */
    private void initData() {
	// 1. 获取广告信息类
	LogHelper.d("TagForQuit", "------------------------ Select Ad & Display START ------------------------");
	// selectAd may return null, and every later branch on mAdInfo handles that case.
	QuitPromoteAdStore adStore = new QuitPromoteAdStore();
	mAdInfo = adStore.selectAd(getContext());
	LogHelper.d("TagForQuit", "------------------------ Select Ad & Display FINISH ------------------------");

	// 2. 绑定中间推广位置
	bindCenterAdLayout(new ClickAdImgOperateAction(), new ClickAdImgCounterAction());
	// Every slot gets a default here, but each bind fills only a slot that is still null, so
	// earlier public bindings take precedence. Counter actions come only from these calls, because
	// the public overloads pass null for them.
	bindCenterReserveAdLayout(new ClickDefaultAdImgOperateAction(), new ClickDefaultAdImgCounterAction());
	// 3. 绑定左右边按钮事件
	bindLeftLayout(getContext().getString(R.string.quit_promote_btn_quit), new ClickQuitBtnOperateAction(),
		new ClickQuitCounterAction());
	// The middle button gets an install label and action for when an ad is present.
	bindMiddleLayout(getContext().getString(R.string.quit_promote_btn_install), new ClickInstalBtnOperateAction(),
		new ClickInstallBtnCountAction());
	// The reserve middle button gets an about label and action for when no ad is available.
	bindMiddleReserveLayout(getContext().getString(R.string.quit_promote_btn_about),
		new ClickAboutBtnOperateAction(), new ClickAboutBtnCounterAction());
	// The right button gets a "more" label and action.
	bindRightLayout(getContext().getString(R.string.quit_promote_btn_more), new ClickMoreBtnOperateAction(),
		new ClickMoreBtnCounterAction());

	// 4. 填充左右边文字背景设置
	mLeftTextView.setText(sLeftCharSequence);
	// Labels are never cleared by resetAction, so the first non-empty label bound for a slot
	// persists for every later dialog in the same process.
	mMiddleTextView.setText(mAdInfo != null ? sMiddleCharSequence : sMiddleReserveCharSequence);
	mRightTextView.setText(sRightCharSequence);
	// The reserve background pairs with the reserve label above, so the middle button's look
	// matches the action it will run.
	mMiddleButton.setBackgroundResource(mAdInfo != null ? R.drawable.selector_btn_quit_promote_middle
		: R.drawable.selector_btn_quit_promote_middle_reserver);
    }

    /**
     * Fills the ad view with the ad content, or the default picture if there is no ad.
     * 
     * @param adInfo
     *            the ad information, may be null.
     * @param width
     *            the width of the ad content view.
     * @param height
     *            the height of the ad content view.
     */
    private void fillView(QuitPromoteAdInfo adInfo, int width, int height) {
	// Without an ad, or when its picture can't be shown, the default picture is shown and no
	// display is recorded.
	if ((adInfo != null) && fillAdViewContent(adInfo, width, height)) {
	    // The display is recorded only after the ad content was placed successfully, so a failed
	    // load does not count toward the ad's display frequency.
	    QuitPromoteAdStore.updateOverDisplayFrequency(getContext(), adInfo);

	    QuitPromoteSpec spec = QuitPromotePreferenceHelper.getSpec(getContext());
	    if (spec != null) {
		spec.getVersion();
	    }
	} else {
	    LogHelper.v("TagForQuit", "[fillView]No available ad, just use default picture.");
	    showAdImageView();
	    // The default picture is set as the background of the image view, the same way ad bitmaps
	    // are set.
	    mQuitPromoteAdImageView.setBackgroundResource(R.drawable.quit_promote_default_ad);
	}
    }

    @SuppressWarnings("unused")
    private String buildTrackLabel() {
	StringBuilder builder = new StringBuilder();
	builder.append(sCurrentPackageName);
	builder.append(LINK_CHAR);
	builder.append(mAdInfo.getLabel());
	builder.append(LINK_CHAR);
	builder.append(mAdInfo.getPriority());
	builder.append(LINK_CHAR);
	builder.append(mAdInfo.getPromotePackageName());

	return builder.toString();
    }

    /**
     * Fill the ad content into the ad view.
     * 
     * @param adInfo
     *            the ad information.
     * @param width
     *            the width of the ad content view.
     * @param height
     *            the height of the ad content view.
     * @return true for success, false for failure.
     */
    private boolean fillAdViewContent(QuitPromoteAdInfo adInfo, int width, int height) {
	// Media types 0 and 1 go to the image view and 2 to the gif view. For any other type neither
	// view is touched, and the initial true is returned.
	boolean isFillSuccess = true;
	if (adInfo != null) {
	    switch (adInfo.getMediaType()) {
	    case 0:
	    case 1:
		showAdImageView();
		isFillSuccess = fillImgToImageView(adInfo, width, height);
		break;
	    case 2:
		showAdGifView();
		isFillSuccess = fillImgToGifView(adInfo, width, height);
		break;
	    }
	} else {
	    isFillSuccess = false;
	}

	return isFillSuccess;
    }

    /**
     * Show the ad image view.
     */
    private void showAdImageView() {
	// Keeps the gif view hidden so only one ad view is visible.
	toggleAdView(eViewType.IMAGE_VIEW);
    }

    /**
     * Show the ad gif view.
     */
    private void showAdGifView() {
	// Keeps the image view hidden so only one ad view is visible.
	toggleAdView(eViewType.GIF_VIEW);
    }

    /**
     * Toggle the ad image view or the gif view.
     * 
     * @param viewType
     *            the type of the ad view. {@link eViewType#IMAGE_VIEW},
     *            {@link eViewType#GIF_VIEW}
     */
    private void toggleAdView(eViewType viewType) {
	// Whichever view becomes visible, the other is set to GONE, so it takes no layout space.
	if (eViewType.IMAGE_VIEW == viewType) {
	    mQuitPromoteAdImageView.setVisibility(View.VISIBLE);
	    mQuitPromoteAdGifView.setVisibility(View.GONE);
	} else if (eViewType.GIF_VIEW == viewType) {
	    mQuitPromoteAdGifView.setVisibility(View.VISIBLE);
	    mQuitPromoteAdImageView.setVisibility(View.GONE);
	}
    }

    /**
     * Fill the image to the image view.
     * 
     * @param adInfo
     *            the ad information.
     * @param width
     *            the width of the image view.
     * @param height
     *            the height of the image view.
     * @return true for success, false for failure.
     */
    private boolean fillImgToImageView(QuitPromoteAdInfo adInfo, int width, int height) {
	boolean isSuccess = true;
	if (adInfo != null) {
	    Bitmap adBitmap = getAdResFile(mAdInfo.getMediaContent());
	    if ((adBitmap != null) && !adBitmap.isRecycled()) {
		// The bitmap is scaled to the size computed in onPreDraw, with filtering enabled. For
		// example, a landscape view measured at 300 by 200 at density 1.5 gets a 450 by 300
		// bitmap.
		adBitmap = Bitmap.createScaledBitmap(adBitmap, width, height, true);
		BitmapDrawable bDrawable = new BitmapDrawable(adBitmap);
		mQuitPromoteAdImageView.setBackgroundDrawable(bDrawable);
	    } else {
		// A null or recycled bitmap makes this return false, which sends fillView to the default
		// picture.
		LogHelper.e("TagForQuit", "[fillView]ad bitmap is NULL, OR bitmap is null OR recycled");
		isSuccess = false;
	    }
	} else {
	    isSuccess = false;
	}

	return isSuccess;
    }

    /**
     * Fill the image to the gif view.
     * 
     * @param adInfo
     *            the ad information.
     * @param width
     *            the width of the ad gif view.
     * @param height
     *            the height of the ad gif view.
     * @return true for success, false for failure.
     */
    private boolean fillImgToGifView(QuitPromoteAdInfo adInfo, int width, int height) {
	boolean isSuccess = true;
	if (adInfo != null) {
	    // A null cache file counts as failure, so fillView falls back to the default picture.
	    File giffile = SdcardQuitPromoteAdStore.getCacheFile(adInfo.getMediaContent());
	    if (giffile != null) {
		try {
		    FileInputStream stream = new FileInputStream(giffile);
		    mQuitPromoteAdGifView.setGifImage(stream);
		    // COVER is the display mode used for every gif ad.
		    mQuitPromoteAdGifView.setGifImageType(GifView.GifImageType.COVER);
		    isSuccess = true;
		} catch (final FileNotFoundException e) {
		    // A missing file is logged and reported as failure, and the gif view keeps whatever
		    // content it had.
		    e.printStackTrace();
		    LogHelper.e(TAG, "Gif decode::Target gif file NOT found exception...ERROR");
		    isSuccess = false;
		}
	    } else {
		isSuccess = false;
	    }

	} else {
	    isSuccess = false;
	}

	return isSuccess;
    }

    /**
     * 从SD卡获得图片文件
     * 
     * @param path
     *            图片地址
     * @return 图片,获取失败时为null
     */
    private Bitmap getAdResFile(String path) {

	// Returns null when the image cannot be loaded, and the caller treats that as a fill failure.
	return SdcardQuitPromoteAdStore.fetchImage(path);
    }

    /**
     * 绑定广告位事件
     * 
     * @param bindOperateAction
     *            按钮事件
     * @param bindCounterAction
     *            计数事件
     */
    private static void bindCenterAdLayout(IBindOperateAction bindOperateAction, IBindCounterAction bindCounterAction) {

	// The first non-null action wins. Later calls are ignored until resetAction clears the slot.
	if ((bindOperateAction != null) && (sCenterAdOperateAction == null)) {
	    sCenterAdOperateAction = bindOperateAction;
	}

	if ((bindCounterAction != null) && (sCenterAdCounterAction == null)) {
	    sCenterAdCounterAction = bindCounterAction;
	}
    }

    /**
     * 绑定广告位事件
     * 
     * @param bindOperateAction
     *            按钮事件
     */
    public static void bindCenterReserveAdLayout(IBindOperateAction bindOperateAction) {
	// Public entry that binds only the operate action; the counter slot is left for the default
	// bound in initData.
	bindCenterReserveAdLayout(bindOperateAction, null);
    }

    /**
     * 绑定广告位事件
     * 
     * @param bindOperateAction
     *            按钮事件
     * @param bindCounterAction
     *            计数事件
     */
    private static void bindCenterReserveAdLayout(IBindOperateAction bindOperateAction,
	    IBindCounterAction bindCounterAction) {

	// Same first-wins rule as the center ad slot, applied to the reserve slot.
	if ((bindOperateAction != null) && (sCenterReserveOperateAction == null)) {
	    sCenterReserveOperateAction = bindOperateAction;
	}

	if ((bindCounterAction != null) && (sCenterReserveCounterAction == null)) {
	    sCenterReserveCounterAction = bindCounterAction;
	}
    }

    /**
     * 绑定左边按钮
     * 
     * @param text
     * @param bindOperateAction
     *            左边按钮执行事件
     */
    public static void bindLeftLayout(CharSequence text, IBindOperateAction bindOperateAction) {
	// Binds the label and operate action only; the counter action comes from initData.
	bindLeftLayout(text, bindOperateAction, null);
    }

    /**
     * 绑定左边按钮
     * 
     * @param text
     * @param bindOperateAction
     *            左边按钮执行事件
     */
    private static void bindLeftLayout(CharSequence text, IBindOperateAction bindOperateAction,
	    IBindCounterAction bindCounterAction) {

	// A null or empty label is ignored and does not occupy the slot, so a later non-empty label
	// can still fill it.
	if (!TextUtils.isEmpty(text) && (sLeftCharSequence == null)) {
	    sLeftCharSequence = text;
	}

	if ((bindOperateAction != null) && (sLeftBindOperateAction == null)) {
	    sLeftBindOperateAction = bindOperateAction;
	}

	if ((bindCounterAction != null) && (sLeftBindCounterAction == null)) {
	    sLeftBindCounterAction = bindCounterAction;
	}
    }

    /**
     * 绑定中间按钮
     * 
     * @param text
     * @param bindOperateAction
     *            中间按钮执行事件
     */
    public static void bindMiddleLayout(CharSequence text, IBindOperateAction bindOperateAction) {
	// Binds the ad-present middle label and action; they show only when selectAd returns an ad.
	bindMiddleLayout(text, bindOperateAction, null);
    }

    /**
     * 绑定中间按钮
     * 
     * @param text
     * @param bindOperateAction
     *            中间按钮执行事件
     */
    private static void bindMiddleLayout(CharSequence text, IBindOperateAction bindOperateAction,
	    IBindCounterAction bindCounterAction) {

	// First non-empty label wins, and resetAction never clears it.
	if (!TextUtils.isEmpty(text) && (sMiddleCharSequence == null)) {
	    sMiddleCharSequence = text;
	}

	if ((bindOperateAction != null) && (sMiddleBindOperateAction == null)) {
	    sMiddleBindOperateAction = bindOperateAction;
	}

	if ((bindCounterAction != null) && (sMiddleBindCounterAction == null)) {
	    sMiddleBindCounterAction = bindCounterAction;
	}
    }

    /**
     * 绑定保留中间按钮
     * 
     * @param text
     * @param bindOperateAction
     *            中间按钮执行事件
     */
    public static void bindMiddleReserveLayout(CharSequence text, IBindOperateAction bindOperateAction) {
	// Binds the label and action shown on the middle button when no ad was selected.
	bindMiddleReserveLayout(text, bindOperateAction, null);
    }

    /**
     * 绑定保留中间按钮
     * 
     * @param text
     * @param bindOperateAction
     *            保留中间按钮执行事件
     */
    private static void bindMiddleReserveLayout(CharSequence text, IBindOperateAction bindOperateAction,
	    IBindCounterAction bindCounterAction) {

	// First non-empty label wins, and it stays bound for later dialogs.
	if (!TextUtils.isEmpty(text) && (sMiddleReserveCharSequence == null)) {
	    sMiddleReserveCharSequence = text;
	}

	if ((bindOperateAction != null) && (sMiddleReserveOperateAction == null)) {
	    sMiddleReserveOperateAction = bindOperateAction;
	}

	if ((bindCounterAction != null) && (sMiddleReserveCounterAction == null)) {
	    sMiddleReserveCounterAction = bindCounterAction;
	}
    }

    /**
     * 绑定右边按钮
     * 
     * @param text
     * @param bindOperateAction
     *            右边按钮执行事件
     */
    public static void bindRightLayout(CharSequence text, IBindOperateAction bindOperateAction) {
	// Binds the right button's label and operate action.
	bindRightLayout(text, bindOperateAction, null);
    }

    /**
     * 绑定右边按钮
     * 
     * @param text
     * @param bindOperateAction
     *            右边按钮执行事件
     */
    private static void bindRightLayout(CharSequence text, IBindOperateAction bindOperateAction,
	    IBindCounterAction bindCounterAction) {
	// An empty label is skipped, so the default from initData can still fill the slot.
	if (!TextUtils.isEmpty(text) && (sRightCharSequence == null)) {
	    sRightCharSequence = text;
	}

	if ((bindOperateAction != null) && (sRightBindOperateAction == null)) {
	    sRightBindOperateAction = bindOperateAction;
	}

	if ((bindCounterAction != null) && (sRightBindCounterAction == null)) {
	    sRightBindCounterAction = bindCounterAction;
	}
    }

    /**
     * 设置是否可以取消对话框
     * 
     * @param cancelable
     */
    @Override
    public void setCancelable(boolean cancelable) {
	// Stored statically so onKeyDown can read it; the Dialog base class also receives the value.
	sCancelable = cancelable;
	super.setCancelable(cancelable);
    }

    private static boolean isCancelable() {
	// Reflects the last setCancelable value, or the default after a reset.
	return sCancelable;
    }

    @Override
    public void onClick(View v) {
	// Ad views and the middle button choose between the ad and reserve actions by whether mAdInfo
	// is null; the left and right buttons always run their own slot.
	final int id = v.getId();

	// Both ad view ids lead to the same handling, so it does not matter which one is visible.
	if ((R.id.QuitPromoteAdImageView == id) || (R.id.QuitPromoteAdGifView == id)) {
	    if (mAdInfo != null) {
		doClickCenterAdAction();
	    } else {
		doClickCenterReserveAction();
	    }
	} else if (R.id.QuitPromoteLeftButton == id) {
	    doClickLeftBtnAction();
	} else if (R.id.QuitPromoteMiddleButton == id) {
	    if (mAdInfo != null) {
		doClickMiddleBtnAction();
	    } else {
		doClickMiddleReserveBtnAction();
	    }

	} else if (R.id.QuitPromoteRightButton == id) {
	    doClickRightBtnAction();
	}

	// Reached for every click, so the bindings are always cleared before dismissal, even when a
	// slot had no action.
	this.resetAction();
	this.dismiss();
    }

    /**
     * 执行右边按钮事件
     */
    private void doClickRightBtnAction() {
	// A missing action is only logged, so the operate action still runs when the counter action is
	// absent, and the other way round.
	if (sRightBindCounterAction != null) {
	    sRightBindCounterAction.exe(getContext(), mAdInfo);
	} else {
	    LogHelper.e("TagForQuit", "sRightBindCounterAction is null");
	}

	if (sRightBindOperateAction != null) {
	    sRightBindOperateAction.exe(getContext(), mAdInfo);
	} else {
	    LogHelper.e("TagForQuit", "sRightBindOperateAction is null");
	}
    }

    /**
     * Used for the middle button when no ad was selected; mAdInfo passed here is null.
     */
    private void doClickMiddleReserveBtnAction() {
	if (sMiddleReserveCounterAction != null) {
	    sMiddleReserveCounterAction.exe(getContext(), mAdInfo);
	} else {
	    LogHelper.e("TagForQuit", "sMiddleReserveCounterAction is null");
	}

	if (sMiddleReserveOperateAction != null) {
	    sMiddleReserveOperateAction.exe(getContext(), mAdInfo);
	} else {
	    LogHelper.e("TagForQuit", "sMiddleReserveOperateAction is null");
	}
    }

    /**
     * Used for the middle button only when mAdInfo is non-null.
     */
    private void doClickMiddleBtnAction() {
	if (sMiddleBindCounterAction != null) {
	    sMiddleBindCounterAction.exe(getContext(), mAdInfo);
	} else {
	    LogHelper.e("TagForQuit", "sMiddleBindCounterAction is null");
	}

	if (sMiddleBindOperateAction != null) {
	    sMiddleBindOperateAction.exe(getContext(), mAdInfo);
	} else {
	    LogHelper.e("TagForQuit", "sMiddleBindOperateAction is null");
	}
    }

    /**
     * 执行左边按钮事件
     */
    private void doClickLeftBtnAction() {
	if (sLeftBindCounterAction != null) {
	    sLeftBindCounterAction.exe(getContext(), mAdInfo);
	} else {
	    LogHelper.e("TagForQuit", "sLeftBindCounterAction is null");
	}

	if (sLeftBindOperateAction != null) {
	    sLeftBindOperateAction.exe(getContext(), mAdInfo);
	} else {
	    LogHelper.e("TagForQuit", "sLeftBindOperateAction is null");
	}
    }

    /**
     * 执行中间默认广告位事件
     */
    private void doClickCenterReserveAction() {
	// Reached only when mAdInfo is null, so both actions receive a null ad.
	if (sCenterReserveCounterAction != null) {
	    sCenterReserveCounterAction.exe(getContext(), mAdInfo);
	} else {
	    LogHelper.e("TagForQuit", "sCenterReserveCounterAction is null");
	}

	if (sCenterReserveOperateAction != null) {
	    sCenterReserveOperateAction.exe(getContext(), mAdInfo);
	} else {
	    LogHelper.e("TagForQuit", "sCenterReserveOperateAction is null");
	}
    }

    /**
     * 执行中间广告位事件
     */
    private void doClickCenterAdAction() {
	// Reached only when an ad was selected, so both actions receive it.
	if (sCenterAdCounterAction != null) {
	    sCenterAdCounterAction.exe(getContext(), mAdInfo);
	} else {
	    LogHelper.e("TagForQuit", "sCenterAdCounterAction is null");
	}

	if (sCenterAdOperateAction != null) {
	    sCenterAdOperateAction.exe(getContext(), mAdInfo);
	} else {
	    LogHelper.e("TagForQuit", "sCenterAdOperateAction is null");
	}
    }

    /**
     * Clears every action slot and the cancelable flag, but not the labels, so the next dialog's
     * initData rebinds default actions into empty slots.
     */
    private void resetAction() {
	sCenterAdOperateAction = null;
	sCenterAdCounterAction = null;
	sCenterReserveOperateAction = null;
	sCenterReserveCounterAction = null;

	sLeftBindOperateAction = null;
	sLeftBindCounterAction = null;
	sMiddleBindOperateAction = null;
	sMiddleBindCounterAction = null;
	sMiddleReserveOperateAction = null;
	sMiddleReserveCounterAction = null;
	sRightBindOperateAction = null;
	sRightBindCounterAction = null;

	sCancelable = DEFAULT_CANCELABLE;
    }

    @Override
    public boolean onPreDraw() {
	// Both sizes start at the marker, so this block runs on the first pre-draw pass only.
	if ((UNKNOWN_SIZE == mAdBgWidth) || (UNKNOWN_SIZE == mAdBgHeight)) {
	    int orient = PhoneUtil.getOrientation(this.getContext());
	    if (Configuration.ORIENTATION_PORTRAIT == orient) {
		// In portrait the measured width and height are swapped, for example 300 wide by 200 high
		// gives a width of 200 and a height of 300.
		mAdBgWidth = mQuitPromoteAdImageView.getMeasuredHeight();
		mAdBgHeight = mQuitPromoteAdImageView.getMeasuredWidth();
	    } else {
		mAdBgWidth = mQuitPromoteAdImageView.getMeasuredWidth();
		mAdBgHeight = mQuitPromoteAdImageView.getMeasuredHeight();
		// In landscape the sizes are multiplied by the density, and the compound assignment casts
		// the product back to int, for example 300 times 1.5 gives 450.
		mAdBgWidth *= PhoneUtil.getDensity(this.getContext());
		mAdBgHeight *= PhoneUtil.getDensity(this.getContext());
	    }

	    // Filling happens here rather than in init because the measured size is only known once
	    // layout has run.
	    this.fillView(mAdInfo, mAdBgWidth, mAdBgHeight);

	}
	// Returning true lets the current drawing pass continue.
	return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
	if (KeyEvent.KEYCODE_BACK == keyCode) {
	    if (!isCancelable()) {
		// When not cancelable, the back key is consumed and the dialog stays open.
		return true;
	    } else {
		// When cancelable, the back press is counted, the bindings cleared and the dialog
		// dismissed. The event is then still passed to the base class.
		new ClickBackKeyCounterAction().exe(this.getContext(), mAdInfo);
		this.resetAction();
		this.dismiss();
	    }
	}
	return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
	// Cancelling through the Dialog machinery also clears the bindings, so the next dialog starts
	// from the defaults bound in initData.
	this.resetAction();
    }
}
