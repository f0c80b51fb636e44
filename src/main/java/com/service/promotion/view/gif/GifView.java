package com.service.promotion.view.gif;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.service.promotion.util.sdcard.CacheFileHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Plays an animated GIF in a loop.
 */
public class GifView extends ImageView {

	public enum GifImageType {
		/** Scaled to cover the whole view. */
		COVER
	}

	public GifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Decodes the GIF, closes the stream and starts playing; a stream that is no image leaves the
	 * view empty.
	 */
	public void setGifImage(InputStream in) {
		try {
			Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(CacheFileHelper
					.readBytes(in))));
			setImageDrawable(drawable);
			if (drawable instanceof AnimatedImageDrawable) {
				((AnimatedImageDrawable) drawable).start();
			}
		} catch (IOException e) {
			setImageDrawable(null);
		}
	}

	public void setGifImageType(GifImageType type) {
		if (type == GifImageType.COVER) {
			setScaleType(ScaleType.CENTER_CROP);
		}
	}
}
