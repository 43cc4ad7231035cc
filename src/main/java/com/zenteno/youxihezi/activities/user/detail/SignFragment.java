/*
 * Fragment subclass with no members, so it behaves exactly like a plain support Fragment.
 */
package com.zenteno.youxihezi.activities.user.detail;

import android.support.v4.app.Fragment;

public class SignFragment extends Fragment {
	
}
