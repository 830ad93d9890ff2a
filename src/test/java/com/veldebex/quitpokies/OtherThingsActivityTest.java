/*
 * Robolectric tests of OtherThingsActivity, which lists only the other things saved on the home
 * screen. open seeds three saved choices and returns the list. The tests check each row's action
 * button and where it leads, the single tick, and how a reused row view is bound.
 */
package com.veldebex.quitpokies;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OtherThingsActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	private ListView open()
	{
		app.getSharedPreferences("appInfo", 0).edit()
				.putString("selected_otherthings", "Have a coffee,Check Facebook,Go for a walk").commit();
		return (ListView) Robolectric.buildActivity(OtherThingsActivity.class).setup().get().findViewById(R.id.list_view);
	}

	private static View row(ListView list, int position)
	{
		return list.getAdapter().getView(position, null, list);
	}

	private static int art(View row, int id)
	{
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void savedChoicesGetTheirMapOrOpenButton()
	{
		// A geo host is installed so the map button's view intent has an activity to resolve to.
		AlertActivityTest.installHostActivity(Intent.ACTION_VIEW, "geo");

		ListView list = open();
		assertEquals(3, list.getAdapter().getCount());
		View coffee = row(list, 0);
		assertEquals(R.drawable.btnmap, art(coffee, R.id.imgbtn_action));
		coffee.findViewById(R.id.imgbtn_action).performClick();
		// The coffee row's map button searches for a coffee shop around the device's location, at
		// zoom 12.
		assertEquals("geo:0,0?q=Coffee+Shop&z=12", shadowOf(app).getNextStartedActivity().getData().toString());

		View facebook = row(list, 1);
		// The Facebook row has the dark gray background and an open button leading to
		// facebook.com/me.
		assertEquals(app.getResources().getColor(R.color.colour_qp_bg_darkgray), ((ColorDrawable) facebook.getBackground()).getColor());
		assertEquals(R.drawable.btnopen, art(facebook, R.id.imgbtn_action));
		facebook.findViewById(R.id.imgbtn_action).performClick();
		assertEquals("https://www.facebook.com/me", shadowOf(app).getNextStartedActivity().getData().toString());

		// A choice with no action, here "Go for a walk", hides its button.
		assertEquals(View.GONE, ((ImageButton) row(list, 2).findViewById(R.id.imgbtn_action)).getVisibility());
	}

	@Test
	public void aTapMovesTheSingleTick()
	{
		ListView list = open();
		View first = row(list, 0);
		View third = row(list, 2);
		first.performClick();
		assertEquals(R.drawable.imggraytick, art(first, R.id.imgview_plustick));
		third.performClick();
		assertEquals(R.drawable.imggraytick, art(third, R.id.imgview_plustick));
		// Only one row holds the gray tick; ticking the third returns the first row, already
		// built, to the circle.
		assertEquals(R.drawable.imgcircle, art(first, R.id.imgview_plustick));
	}

	@Test
	public void aRecycledRowShowsTheTickOfItsNewItem()
	{
		ListView list = open();
		View first = row(list, 0);
		first.performClick();
		// Rebinding a ticked view to another item shows that item's circle, and rebinding another
		// view to the ticked item shows the tick, so the image follows the item, not the view.
		assertEquals(R.drawable.imgcircle, art(list.getAdapter().getView(2, first, list), R.id.imgview_plustick));
		assertEquals(R.drawable.imggraytick, art(list.getAdapter().getView(0, row(list, 1), list), R.id.imgview_plustick));
	}
}
