package app.jalrelix.listeners;

import android.content.DialogInterface;

import io.valribex.android.app.jalrelix.view.fragment.FamilySpacesFragment;

import kotlin.reflect.KProperty;

/**
 * Every button behaves the same, since which is never inspected.
 */
public final class FamilySpacesClickListener
  implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Only touches the fragment's delegated properties; the click needs no further handling.
    KProperty<Object>[] properties = FamilySpacesFragment.delegatedProperties;
  }
}
