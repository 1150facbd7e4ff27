/*
 * Holds the views of the completed_detail layout under its ScrollView root, found once when the
 * layout is inflated or bound. inflate builds the view tree and passes it to bind. bind looks up
 * each of the 27 views by id, in alphabetical order of the ids, and builds the binding only when
 * all are present. The first view found missing ends the lookup with a NullPointerException that
 * names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zentevik.R;

/**
 * Binds the completed_detail layout of CompletedDetailActivity.
 */
public final class CompletedDetailBinding implements ViewBinding {
  /**
   * getRoot returns this view, and it is the view inflate adds to the parent when asked to attach.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Every field is final and non-null because the private constructor is reached only from bind,
   * after every lookup has succeeded.
   */
  @NonNull
  public final CardView cardSafetyBlock;

  @NonNull
  public final TextView datePlaceholder;

  @NonNull
  public final TextView datePlaceholder1;

  /**
   * This is a field holding the view with id get_immersion_link, not a getter, despite the get
   * prefix.
   */
  @NonNull
  public final TextView getImmersionLink;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgCenter;

  @NonNull
  public final ImageView imgCenter1;

  @NonNull
  public final ImageView ivGroupImmersion;

  @NonNull
  public final ImageView ivMainImmersion;

  @NonNull
  public final ImageView ivMainSafety;

  @NonNull
  public final ImageView ivParticipentImmersion;

  @NonNull
  public final ImageView ivParticipentSafety;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final TextView txtDateValue;

  @NonNull
  public final TextView txtGroupImmersionValue;

  /**
   * The declared type is AppCompatTextView, so the view with id txt_group_result must be one.
   * Otherwise the assignment in bind throws ClassCastException instead of reporting a missing
   * view.
   */
  @NonNull
  public final AppCompatTextView txtGroupResult;

  @NonNull
  public final AppCompatTextView txtImmersionResult;

  @NonNull
  public final TextView txtLengthValue;

  @NonNull
  public final TextView txtMainImmersionValue;

  @NonNull
  public final TextView txtMainSafetyValue;

  @NonNull
  public final TextView txtParticipentImmersionValue;

  @NonNull
  public final TextView txtParticipentSafetyValue;

  @NonNull
  public final AppCompatTextView txtSaftyResult;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitle1;

  @NonNull
  public final TextView txtTitle1Last;

  /**
   * Only bind calls this, passing the views in the same order as the fields are declared.
   */
  private CompletedDetailBinding(@NonNull ScrollView rootView,
      @NonNull CardView cardSafetyBlock,
      @NonNull TextView datePlaceholder,
      @NonNull TextView datePlaceholder1,
      @NonNull TextView getImmersionLink,
      @NonNull ImageView imgBack,
      @NonNull ImageView imgCenter,
      @NonNull ImageView imgCenter1,
      @NonNull ImageView ivGroupImmersion,
      @NonNull ImageView ivMainImmersion,
      @NonNull ImageView ivMainSafety,
      @NonNull ImageView ivParticipentImmersion,
      @NonNull ImageView ivParticipentSafety,
      @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressBar1,
      @NonNull TextView txtDateValue,
      @NonNull TextView txtGroupImmersionValue,
      @NonNull AppCompatTextView txtGroupResult,
      @NonNull AppCompatTextView txtImmersionResult,
      @NonNull TextView txtLengthValue,
      @NonNull TextView txtMainImmersionValue,
      @NonNull TextView txtMainSafetyValue,
      @NonNull TextView txtParticipentImmersionValue,
      @NonNull TextView txtParticipentSafetyValue,
      @NonNull AppCompatTextView txtSaftyResult,
      @NonNull TextView txtTitle,
      @NonNull TextView txtTitle1,
      @NonNull TextView txtTitle1Last) {
    // Nothing here checks for null; every check happens in bind before this constructor runs.
    this.rootView = rootView;
    this.cardSafetyBlock = cardSafetyBlock;
    this.datePlaceholder = datePlaceholder;
    this.datePlaceholder1 = datePlaceholder1;
    this.getImmersionLink = getImmersionLink;
    this.imgBack = imgBack;
    this.imgCenter = imgCenter;
    this.imgCenter1 = imgCenter1;
    this.ivGroupImmersion = ivGroupImmersion;
    this.ivMainImmersion = ivMainImmersion;
    this.ivMainSafety = ivMainSafety;
    this.ivParticipentImmersion = ivParticipentImmersion;
    this.ivParticipentSafety = ivParticipentSafety;
    this.progressBar = progressBar;
    this.progressBar1 = progressBar1;
    this.txtDateValue = txtDateValue;
    this.txtGroupImmersionValue = txtGroupImmersionValue;
    this.txtGroupResult = txtGroupResult;
    this.txtImmersionResult = txtImmersionResult;
    this.txtLengthValue = txtLengthValue;
    this.txtMainImmersionValue = txtMainImmersionValue;
    this.txtMainSafetyValue = txtMainSafetyValue;
    this.txtParticipentImmersionValue = txtParticipentImmersionValue;
    this.txtParticipentSafetyValue = txtParticipentSafetyValue;
    this.txtSaftyResult = txtSaftyResult;
    this.txtTitle = txtTitle;
    this.txtTitle1 = txtTitle1;
    this.txtTitle1Last = txtTitle1Last;
  }

  /**
   * Returns the ScrollView root, as ViewBinding requires.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CompletedDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompletedDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root rather than the parent. The root
    // is then added by hand when asked, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.completed_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from completed_detail and reads its views; it creates none.
   */
  @NonNull
  public static CompletedDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A labelled block: every failed lookup breaks out with id set to the view it sought. That
    // skips the constructor and falls through to the error below.
    missingId: {
      id = R.id.card_safety_block;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null when nothing has this id.
      CardView cardSafetyBlock = ViewBindings.findChildViewById(rootView, id);
      if (cardSafetyBlock == null) {
        break missingId;
      }

      id = R.id.date_placeholder;
      TextView datePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (datePlaceholder == null) {
        break missingId;
      }

      id = R.id.date_placeholder1;
      TextView datePlaceholder1 = ViewBindings.findChildViewById(rootView, id);
      if (datePlaceholder1 == null) {
        break missingId;
      }

      id = R.id.get_immersion_link;
      TextView getImmersionLink = ViewBindings.findChildViewById(rootView, id);
      if (getImmersionLink == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.img_center;
      ImageView imgCenter = ViewBindings.findChildViewById(rootView, id);
      if (imgCenter == null) {
        break missingId;
      }

      id = R.id.img_center1;
      ImageView imgCenter1 = ViewBindings.findChildViewById(rootView, id);
      if (imgCenter1 == null) {
        break missingId;
      }

      id = R.id.iv_group_immersion;
      ImageView ivGroupImmersion = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupImmersion == null) {
        break missingId;
      }

      id = R.id.iv_main_immersion;
      ImageView ivMainImmersion = ViewBindings.findChildViewById(rootView, id);
      if (ivMainImmersion == null) {
        break missingId;
      }

      id = R.id.iv_main_safety;
      ImageView ivMainSafety = ViewBindings.findChildViewById(rootView, id);
      if (ivMainSafety == null) {
        break missingId;
      }

      id = R.id.iv_participent_immersion;
      ImageView ivParticipentImmersion = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipentImmersion == null) {
        break missingId;
      }

      id = R.id.iv_participent_safety;
      ImageView ivParticipentSafety = ViewBindings.findChildViewById(rootView, id);
      if (ivParticipentSafety == null) {
        break missingId;
      }

      // progress_bar and progress_bar1 are two distinct ids, and each is required like any other
      // view here.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // The txt_ ids follow from here, still in alphabetical order, so the first absent one among
      // them is the one reported.
      id = R.id.txt_date_value;
      TextView txtDateValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDateValue == null) {
        break missingId;
      }

      id = R.id.txt_group_immersion_value;
      TextView txtGroupImmersionValue = ViewBindings.findChildViewById(rootView, id);
      if (txtGroupImmersionValue == null) {
        break missingId;
      }

      id = R.id.txt_group_result;
      AppCompatTextView txtGroupResult = ViewBindings.findChildViewById(rootView, id);
      if (txtGroupResult == null) {
        break missingId;
      }

      id = R.id.txt_immersion_result;
      AppCompatTextView txtImmersionResult = ViewBindings.findChildViewById(rootView, id);
      if (txtImmersionResult == null) {
        break missingId;
      }

      id = R.id.txt_length_value;
      TextView txtLengthValue = ViewBindings.findChildViewById(rootView, id);
      if (txtLengthValue == null) {
        break missingId;
      }

      id = R.id.txt_main_immersion_value;
      TextView txtMainImmersionValue = ViewBindings.findChildViewById(rootView, id);
      if (txtMainImmersionValue == null) {
        break missingId;
      }

      id = R.id.txt_main_safety_value;
      TextView txtMainSafetyValue = ViewBindings.findChildViewById(rootView, id);
      if (txtMainSafetyValue == null) {
        break missingId;
      }

      id = R.id.txt_participent_immersion_value;
      TextView txtParticipentImmersionValue = ViewBindings.findChildViewById(rootView, id);
      if (txtParticipentImmersionValue == null) {
        break missingId;
      }

      id = R.id.txt_participent_safety_value;
      TextView txtParticipentSafetyValue = ViewBindings.findChildViewById(rootView, id);
      if (txtParticipentSafetyValue == null) {
        break missingId;
      }

      // txt_safty_result is read as an AppCompatTextView too, like txt_group_result and
      // txt_immersion_result.
      id = R.id.txt_safty_result;
      AppCompatTextView txtSaftyResult = ViewBindings.findChildViewById(rootView, id);
      if (txtSaftyResult == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_title1;
      TextView txtTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle1 == null) {
        break missingId;
      }

      // This is the last id in the order; reaching the return below means all 27 views were found.
      id = R.id.txt_title1_last;
      TextView txtTitle1Last = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle1Last == null) {
        break missingId;
      }

      // The root is cast to ScrollView, the layout's root type. Any other root throws
      // ClassCastException before a binding exists.
      return new CompletedDetailBinding((ScrollView) rootView,
          cardSafetyBlock, datePlaceholder, datePlaceholder1, getImmersionLink, imgBack,
          imgCenter, imgCenter1, ivGroupImmersion, ivMainImmersion, ivMainSafety,
          ivParticipentImmersion, ivParticipentSafety, progressBar, progressBar1,
          txtDateValue, txtGroupImmersionValue, txtGroupResult, txtImmersionResult,
          txtLengthValue, txtMainImmersionValue, txtMainSafetyValue,
          txtParticipentImmersionValue, txtParticipentSafetyValue, txtSaftyResult,
          txtTitle, txtTitle1, txtTitle1Last);
    }
    // id still holds the first view that was not found, so the message names it. If img_center1 is
    // absent, for example, it ends in the package:id/img_center1 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
