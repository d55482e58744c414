/*
 * Turns a dialog button press into a call to g_2.b with the scope of the host fragment's
 * CreateCardViewModel and a new ConfirmAction built for that view model. The button index is never
 * read, so every button given this listener acts alike.
 */
package app.creation.editor;

import android.content.DialogInterface;

import cardactions.ConfirmAction;

import io.valribex.android.app.creation.CreateCardViewModel;

import kotlinx.coroutines.g_2;

import unnamed.ViewModelScopes;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final ThemeImageEditionFragment host;

    public ConfirmClickListener(ThemeImageEditionFragment themeImageEditionFragment) {
        this.host = themeImageEditionFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ThemeImageEditionFragment.Companion companion = ThemeImageEditionFragment.COMPANION;
        CreateCardViewModel viewModel = this.host.getViewModel();
        // getClass dereferences the view model, so a null one fails here before anything is
        // launched.
        viewModel.getClass();
        // Launches the confirm action in the view model's coroutine scope
        g_2.b(ViewModelScopes.scopeOf(viewModel), null, null, new ConfirmAction(viewModel, null), 3);
    }
}
