package jp.co.alneto.android.wareki;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's host here: starts Main under Robolectric, prints what the wheels' centre rows and the
 * today button show, and writes a screenshot to target/main.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunMain {
	@Test
	public void start() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		String[] names = {"era", "year of era", "western year", "age"};
		int[] ids = {R.id.nengouList, R.id.warekiList, R.id.seirekiList, R.id.ageList};
		for (int i = 0; i < ids.length; i++) {
			ListView list = main.findViewById(ids[i]);
			System.out.println(names[i] + ": " + ((TextView)list.getChildAt(Main.ITEM_MARGIN)).getText());
		}
		System.out.println("today button: " + ((Button)main.findViewById(R.id.todayButton)).getText());

		View window = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/main.png");
	}
}
