/*
 * Abstract ContentProvider base that gives each thread its own transaction flag.
 */
package com.ixlerel.dev1159134.app1277572;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {

    private final ThreadLocal<Boolean> inTransaction = new ThreadLocal<Boolean>();
}
