/*
 * Declares an empty activity whose behavior comes entirely from the Activity base class.
 */
package org.cocos2dx.lua;

import android.app.Activity;

public class EgameLaunchActivity extends Activity
{
}
