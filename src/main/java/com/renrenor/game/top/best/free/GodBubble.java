/*
 * Trampoline activity that starts MyActivity on creation, then finishes so it is not left on the
 * back stack.
 */
package com.renrenor.game.top.best.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.ixsafen.forever.MyActivity;

public class GodBubble extends Activity{
	protected void onCreate(Bundle b){
		super.onCreate(b);
		startActivity(new Intent(this,MyActivity.class));
		finish();
	}

}
