/*
 * Presenter with no behaviour beyond BasePresenter, bound to the method-less PlainView; it only
 * checks that context is not null.
 */
package app.driver.presenter;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import app.core.common.base.BasePresenter;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderPresenter extends BasePresenter<PlainView> {

    public PlaceholderPresenter(@NotNull Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

}
