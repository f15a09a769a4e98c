/*
 * Abstract content provider base with a per-thread transaction flag.
 */
package com.ixlerel.dev655014.app1104585;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
  private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<>();
}
