/*
 * Gives typed access to the group screen's layout: a LinearLayout root with a group name field, a
 * contacts list and a delete button. inflate builds fragment_group and hands it to bind. bind
 * finds the three children in order through ViewFinder and either returns a binding holding them
 * or throws a NullPointerException naming the first id not found.
 */
package io.valribex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import io.valribex.android.R;
import views.ViewFinder;

/**
 * fragment_group: a group's name, its members and the delete button.
 */
public final class FragmentGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout groupName;

  @NonNull
  public final RecyclerView contactsList;

  @NonNull
  public final Button deleteGroup;

  private FragmentGroupBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout groupName, @NonNull RecyclerView contactsList, @NonNull Button deleteGroup) {
    this.rootView = rootView;
    this.groupName = groupName;
    this.contactsList = contactsList;
    this.deleteGroup = deleteGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false lets the inflater give root parent's layout params without adding it; with
    // attachToParent true, parent must be non-null for the addView that follows.
    View root = inflater.inflate(R.layout.fragment_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupBinding bind(@NonNull View rootView) {
    // id keeps the id of the lookup in progress, so a break leaves it naming the missing view:
    // without contacts_list, group_name is found and the message names contacts_list.
    int id;
    missingId: {
      id = R.id.group_name;
      TextInputLayout groupName = ViewFinder.findChildViewById(id, rootView);
      if (groupName == null) {
        break missingId;
      }
      id = R.id.contacts_list;
      RecyclerView contactsList = ViewFinder.findChildViewById(id, rootView);
      if (contactsList == null) {
        break missingId;
      }
      id = R.id.delete_group;
      Button deleteGroup = ViewFinder.findChildViewById(id, rootView);
      if (deleteGroup == null) {
        break missingId;
      }
      return new FragmentGroupBinding((LinearLayout) rootView, groupName, contactsList, deleteGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
