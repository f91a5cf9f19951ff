/*
 * Robolectric tests that drive a launched lobby and check what reaches the game through
 * NativeGame.calls: resizing the GL view reports keyboard height, an orientation request shows a
 * BlankView until the configuration change lands, and an input string is forwarded to the GL view.
 */
package com.pelranor.bydrqp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;

import com.pelranor.common.AndroidApi;
import com.pelranor.common.BlankView;

import oceanwar.NativeGame;
import oceanwar.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	lobby activity;

	@Before
	public void launch() throws Exception {
		activity = Start.launch(new Intent());
	}

	@Test
	public void keyboardHeightChangeReachesTheGame() throws Exception {
		View glView = activity.GetGLSurfaceView();
		// The first layout sets the 800-pixel baseline; shrinking to 500 reports a 300-pixel
		// keyboard as (300, 1), and returning to 800 reports (0, 0).
		glView.layout(0, 0, 480, 800);
		glView.layout(0, 0, 480, 500);
		glView.layout(0, 0, 480, 800);
		assertEquals("[nativeCallBackKeyboardChanged(300, 1), nativeCallBackKeyboardChanged(0, 0)]",
				NativeGame.calls.subList(NativeGame.calls.size() - 2, NativeGame.calls.size()).toString());
	}

	@Test
	public void orientationSwitchClosesTheBlankViewOnceTheChangeArrives() throws Exception {
		// "0" requests landscape, as the assertions below show.
		AndroidApi.SetScreenOrientation("0");
		Start.settle();
		BlankView blank = BlankView.GetBlankView();
		assertTrue(blank.isShowing());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertEquals("0", AndroidApi.GetScreenOrientation());

		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// Only the arriving configuration change dismisses the blank view and clears the
		// renderer's screen-change flag.
		Start.controller.configurationChange(landscape);
		Start.settle();
		assertFalse(blank.isShowing());
		assertEquals(null, BlankView.GetBlankView());
		assertFalse(activity.GetGLSurfaceView().GetCocos2dxRenderer().bScreenChange);
	}

	@Test
	public void inputStringReachesTheGlView() {
		AndroidApi.SetInputString("hello");
		assertEquals("hello", activity.GetGLSurfaceView().mInputString);
		assertTrue(NativeGame.calls.contains("insertText(hello)"));
	}
}
