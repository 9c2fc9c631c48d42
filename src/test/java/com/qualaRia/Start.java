/*
 * Starts Live4Preview with a launcher intent and walks the content view tree depth-first. It
 * prints one line per visible view: the class name, the resource entry name when the view has an
 * id, and the text of TextViews, indented two spaces per level.
 */
package com.qualaRia;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as the launcher does, under Robolectric, and prints what the live view shows.
 * Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Live4Preview activity = Robolectric.buildActivity(Live4Preview.class, intent).setup().get();
		print(activity.findViewById(android.R.id.content), "");
	}

	private void print(View view, String indent) {
		// Returning before the recursion skips every descendant of an INVISIBLE or GONE view as
		// well.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Looking up NO_ID would throw Resources.NotFoundException, so only views with an id get a
		// name.
		String name = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + name + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
