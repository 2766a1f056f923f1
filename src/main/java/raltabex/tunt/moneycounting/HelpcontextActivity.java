/*
 * Shows a full-screen, transparent screen that makes the counting help frame visible only when the
 * launching intent's "Parent" extra is 3. Any tap on that frame closes it.
 */
package raltabex.tunt.moneycounting;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class HelpcontextActivity extends Activity {
	FrameLayout frmCountingHelp;
	int isParent = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_helpcontext);
		// Color 0 is fully transparent, so the screen underneath shows through.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		frmCountingHelp = (FrameLayout) findViewById(R.id.frmCountingActivtyHelp);
		// The intent must carry extras. A missing "Parent" key reads as 0, which skips the
		// visibility change.
		isParent = getIntent().getExtras().getInt("Parent");
		InitScreen();
		frmCountingHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				HelpcontextActivity.this.finish();
			}

		});

	}

	private void InitScreen() {
		if (isParent == 3) {
			frmCountingHelp.setVisibility(View.VISIBLE);
			frmCountingHelp.invalidate();
		}

	}
}
