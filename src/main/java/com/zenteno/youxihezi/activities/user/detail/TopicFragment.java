/*
 * Declares a support-library Fragment subclass that adds no members, so it inherits all of its
 * behavior.
 */
package com.zenteno.youxihezi.activities.user.detail;

import android.support.v4.app.Fragment;

public class TopicFragment extends Fragment {
	
}
