package app.ixritra.ui;

import io.valribex.android.app.ixritra.model.Ixritra;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Runs the interface default applyIxritraUpdate as a one-argument function, with a fixed
 * repository and ixritra.
 */
public final class IxritraFunction implements Function1 {
    public final IxritraDaoImpl repository;
    public final Ixritra ixritra;

    public IxritraFunction(IxritraDaoImpl repository, Ixritra ixritra) {
        this.repository = repository;
        this.ixritra = ixritra;
    }

    @Override
    public final Object invoke(Object arg) {
        // Any argument other than a Continuation throws ClassCastException.
        Continuation continuation = (Continuation) arg;
        return IxritraUpdater.Defaults.INSTANCE.applyIxritraUpdate(this.repository, this.ixritra, continuation);
    }
}
