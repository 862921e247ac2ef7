/*
 * Supplies one shared Function1 instance whose invoke ignores its argument and returns Unit.
 */
package app.ui.adapter;

import com.qx.runningdriver.model.ReviewListBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Default item click action of {@link MyReviewAdapter}; does nothing. */
public final class NoopItemAction extends Lambda implements Function1 {

    public static final NoopItemAction INSTANCE;

    @Override
    public Object invoke(Object item) {
        // The argument is cast first, so anything other than a ReviewListBean or null throws
        // ClassCastException.
        this.onItemSelected((ReviewListBean) item);
        return Unit.INSTANCE;
    }

    public final void onItemSelected(ReviewListBean item) {
    }

    static {
        NoopItemAction instance = new NoopItemAction();
        INSTANCE = instance;
    }

    public NoopItemAction() {
        // Arity 1 for the Lambda base.
        super(1);
    }
}
