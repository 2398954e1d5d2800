/*
 * Wraps one inflated widget row layout and exposes each of its required child views as a typed
 * final field. Callers obtain an instance in one of three ways: the two inflate methods build the
 * view tree from R.layout.widget_table_item_small and then call bind, or bind is called directly
 * on a view tree that already exists. bind looks up seventy child ids in a fixed order and stops
 * at the first one it cannot find, raising an exception that names that id. Only when every lookup
 * succeeds does it call the private constructor, so no field of a returned instance is ever null.
 * After construction the instance holds only view references and has no other state.
 */
package com.nortania.shiftcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortania.shiftcalendar.R;

/**
 * Instances are created only through bind, since the constructor is private, and they hold plain
 * references into one view tree. Every public field is final and is set exactly once, so a binding
 * never points at views from two different inflations.
 */
public final class WidgetTableItemSmallBinding implements ViewBinding {
  /**
   * The outer LinearLayout of the row. It is kept private and is read through getRoot, which the
   * ViewBinding interface requires. bind fills it by casting the view it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first of seven RelativeLayout fields numbered 1 to 7, each bound to the matching
   * R.id.date_back_N. The suffix digit is the only thing that tells the seven apart. Code that
   * walks them in order has to keep using the same number across all the numbered groups below.
   */
  @NonNull
  public final RelativeLayout dateBack1;

  @NonNull
  public final RelativeLayout dateBack2;

  @NonNull
  public final RelativeLayout dateBack3;

  @NonNull
  public final RelativeLayout dateBack4;

  @NonNull
  public final RelativeLayout dateBack5;

  @NonNull
  public final RelativeLayout dateBack6;

  @NonNull
  public final RelativeLayout dateBack7;

  /**
   * Seven TextView fields for R.id.date_text_column_1 to _7. They share the 1 to 7 numbering with
   * dateBack1 to dateBack7.
   */
  @NonNull
  public final TextView dateTextColumn1;

  @NonNull
  public final TextView dateTextColumn2;

  @NonNull
  public final TextView dateTextColumn3;

  @NonNull
  public final TextView dateTextColumn4;

  @NonNull
  public final TextView dateTextColumn5;

  @NonNull
  public final TextView dateTextColumn6;

  @NonNull
  public final TextView dateTextColumn7;

  /**
   * Seven ImageView fields for R.id.widget_current_1 to _7, numbered the same way as the date
   * groups.
   */
  @NonNull
  public final ImageView widgetCurrent1;

  @NonNull
  public final ImageView widgetCurrent2;

  @NonNull
  public final ImageView widgetCurrent3;

  @NonNull
  public final ImageView widgetCurrent4;

  @NonNull
  public final ImageView widgetCurrent5;

  @NonNull
  public final ImageView widgetCurrent6;

  @NonNull
  public final ImageView widgetCurrent7;

  /**
   * Begins a series of alternating ImageView and TextView fields. Each widgetInfo1N image pairs
   * with a widgetInfo1NText text view, bound to R.id.widget_info_1N and R.id.widget_info_1N_text.
   * Here the suffix runs from 11 to 17, not from 1 to 7, so an index N from the other groups
   * corresponds to suffix 10 + N in this series. For example, column 3 maps to widgetInfo13 and
   * widgetInfo13Text.
   */
  @NonNull
  public final ImageView widgetInfo11;

  /**
   * The text partner of widgetInfo11. Every image in the 11 to 17 series has exactly one such
   * partner, declared directly after it.
   */
  @NonNull
  public final TextView widgetInfo11Text;

  @NonNull
  public final ImageView widgetInfo12;

  @NonNull
  public final TextView widgetInfo12Text;

  @NonNull
  public final ImageView widgetInfo13;

  @NonNull
  public final TextView widgetInfo13Text;

  @NonNull
  public final ImageView widgetInfo14;

  @NonNull
  public final TextView widgetInfo14Text;

  @NonNull
  public final ImageView widgetInfo15;

  @NonNull
  public final TextView widgetInfo15Text;

  @NonNull
  public final ImageView widgetInfo16;

  @NonNull
  public final TextView widgetInfo16Text;

  @NonNull
  public final ImageView widgetInfo17;

  @NonNull
  public final TextView widgetInfo17Text;

  /**
   * Seven LinearLayout fields for R.id.widget_info_double_layout_1 to _7. This is the only
   * numbered group typed as LinearLayout, the same type as the root.
   */
  @NonNull
  public final LinearLayout widgetInfoDoubleLayout1;

  @NonNull
  public final LinearLayout widgetInfoDoubleLayout2;

  @NonNull
  public final LinearLayout widgetInfoDoubleLayout3;

  @NonNull
  public final LinearLayout widgetInfoDoubleLayout4;

  @NonNull
  public final LinearLayout widgetInfoDoubleLayout5;

  @NonNull
  public final LinearLayout widgetInfoDoubleLayout6;

  @NonNull
  public final LinearLayout widgetInfoDoubleLayout7;

  /**
   * Seven ImageView fields for R.id.widget_info_image_left_1 to _7. They mirror the right-hand
   * group that follows.
   */
  @NonNull
  public final ImageView widgetInfoImageLeft1;

  @NonNull
  public final ImageView widgetInfoImageLeft2;

  @NonNull
  public final ImageView widgetInfoImageLeft3;

  @NonNull
  public final ImageView widgetInfoImageLeft4;

  @NonNull
  public final ImageView widgetInfoImageLeft5;

  @NonNull
  public final ImageView widgetInfoImageLeft6;

  @NonNull
  public final ImageView widgetInfoImageLeft7;

  /**
   * Seven ImageView fields for R.id.widget_info_image_right_1 to _7, the counterparts of the
   * left-hand images with the same suffix.
   */
  @NonNull
  public final ImageView widgetInfoImageRight1;

  @NonNull
  public final ImageView widgetInfoImageRight2;

  @NonNull
  public final ImageView widgetInfoImageRight3;

  @NonNull
  public final ImageView widgetInfoImageRight4;

  @NonNull
  public final ImageView widgetInfoImageRight5;

  @NonNull
  public final ImageView widgetInfoImageRight6;

  @NonNull
  public final ImageView widgetInfoImageRight7;

  /**
   * Seven TextView fields for R.id.widget_shift_left_1 to _7, mirrored by the widgetShiftRight
   * group.
   */
  @NonNull
  public final TextView widgetShiftLeft1;

  @NonNull
  public final TextView widgetShiftLeft2;

  @NonNull
  public final TextView widgetShiftLeft3;

  @NonNull
  public final TextView widgetShiftLeft4;

  @NonNull
  public final TextView widgetShiftLeft5;

  @NonNull
  public final TextView widgetShiftLeft6;

  @NonNull
  public final TextView widgetShiftLeft7;

  /**
   * Seven TextView fields for R.id.widget_shift_right_1 to _7. These are the last fields that bind
   * resolves and that the constructor assigns.
   */
  @NonNull
  public final TextView widgetShiftRight1;

  @NonNull
  public final TextView widgetShiftRight2;

  @NonNull
  public final TextView widgetShiftRight3;

  @NonNull
  public final TextView widgetShiftRight4;

  @NonNull
  public final TextView widgetShiftRight5;

  @NonNull
  public final TextView widgetShiftRight6;

  @NonNull
  public final TextView widgetShiftRight7;

  /**
   * Takes the root followed by all seventy children, in the same order as the fields and as the
   * lookups in bind. Many neighbouring parameters share a type, for example the seven TextView
   * date columns. A call that swaps two of them still compiles and would silently bind one field
   * to the other's view. Any edit to the argument list at the end of bind must therefore keep the
   * order exactly.
   */
  private WidgetTableItemSmallBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dateBack1, @NonNull RelativeLayout dateBack2,
      @NonNull RelativeLayout dateBack3, @NonNull RelativeLayout dateBack4,
      @NonNull RelativeLayout dateBack5, @NonNull RelativeLayout dateBack6,
      @NonNull RelativeLayout dateBack7, @NonNull TextView dateTextColumn1,
      @NonNull TextView dateTextColumn2, @NonNull TextView dateTextColumn3,
      @NonNull TextView dateTextColumn4, @NonNull TextView dateTextColumn5,
      @NonNull TextView dateTextColumn6, @NonNull TextView dateTextColumn7,
      @NonNull ImageView widgetCurrent1, @NonNull ImageView widgetCurrent2,
      @NonNull ImageView widgetCurrent3, @NonNull ImageView widgetCurrent4,
      @NonNull ImageView widgetCurrent5, @NonNull ImageView widgetCurrent6,
      @NonNull ImageView widgetCurrent7, @NonNull ImageView widgetInfo11,
      @NonNull TextView widgetInfo11Text, @NonNull ImageView widgetInfo12,
      @NonNull TextView widgetInfo12Text, @NonNull ImageView widgetInfo13,
      @NonNull TextView widgetInfo13Text, @NonNull ImageView widgetInfo14,
      @NonNull TextView widgetInfo14Text, @NonNull ImageView widgetInfo15,
      @NonNull TextView widgetInfo15Text, @NonNull ImageView widgetInfo16,
      @NonNull TextView widgetInfo16Text, @NonNull ImageView widgetInfo17,
      @NonNull TextView widgetInfo17Text,
      @NonNull LinearLayout widgetInfoDoubleLayout1,
      @NonNull LinearLayout widgetInfoDoubleLayout2,
      @NonNull LinearLayout widgetInfoDoubleLayout3,
      @NonNull LinearLayout widgetInfoDoubleLayout4,
      @NonNull LinearLayout widgetInfoDoubleLayout5,
      @NonNull LinearLayout widgetInfoDoubleLayout6,
      @NonNull LinearLayout widgetInfoDoubleLayout7,
      @NonNull ImageView widgetInfoImageLeft1, @NonNull ImageView widgetInfoImageLeft2,
      @NonNull ImageView widgetInfoImageLeft3, @NonNull ImageView widgetInfoImageLeft4,
      @NonNull ImageView widgetInfoImageLeft5, @NonNull ImageView widgetInfoImageLeft6,
      @NonNull ImageView widgetInfoImageLeft7, @NonNull ImageView widgetInfoImageRight1,
      @NonNull ImageView widgetInfoImageRight2, @NonNull ImageView widgetInfoImageRight3,
      @NonNull ImageView widgetInfoImageRight4, @NonNull ImageView widgetInfoImageRight5,
      @NonNull ImageView widgetInfoImageRight6, @NonNull ImageView widgetInfoImageRight7,
      @NonNull TextView widgetShiftLeft1, @NonNull TextView widgetShiftLeft2,
      @NonNull TextView widgetShiftLeft3, @NonNull TextView widgetShiftLeft4,
      @NonNull TextView widgetShiftLeft5, @NonNull TextView widgetShiftLeft6,
      @NonNull TextView widgetShiftLeft7, @NonNull TextView widgetShiftRight1,
      @NonNull TextView widgetShiftRight2, @NonNull TextView widgetShiftRight3,
      @NonNull TextView widgetShiftRight4, @NonNull TextView widgetShiftRight5,
      @NonNull TextView widgetShiftRight6, @NonNull TextView widgetShiftRight7) {
    // Stores references only and does no lookups or checks of its own. The non-null guarantee
    // comes entirely from bind having checked every value before calling this constructor.
    this.rootView = rootView;
    this.dateBack1 = dateBack1;
    this.dateBack2 = dateBack2;
    this.dateBack3 = dateBack3;
    this.dateBack4 = dateBack4;
    this.dateBack5 = dateBack5;
    this.dateBack6 = dateBack6;
    this.dateBack7 = dateBack7;
    this.dateTextColumn1 = dateTextColumn1;
    this.dateTextColumn2 = dateTextColumn2;
    this.dateTextColumn3 = dateTextColumn3;
    this.dateTextColumn4 = dateTextColumn4;
    this.dateTextColumn5 = dateTextColumn5;
    this.dateTextColumn6 = dateTextColumn6;
    this.dateTextColumn7 = dateTextColumn7;
    this.widgetCurrent1 = widgetCurrent1;
    this.widgetCurrent2 = widgetCurrent2;
    this.widgetCurrent3 = widgetCurrent3;
    this.widgetCurrent4 = widgetCurrent4;
    this.widgetCurrent5 = widgetCurrent5;
    this.widgetCurrent6 = widgetCurrent6;
    this.widgetCurrent7 = widgetCurrent7;
    this.widgetInfo11 = widgetInfo11;
    this.widgetInfo11Text = widgetInfo11Text;
    this.widgetInfo12 = widgetInfo12;
    this.widgetInfo12Text = widgetInfo12Text;
    this.widgetInfo13 = widgetInfo13;
    this.widgetInfo13Text = widgetInfo13Text;
    this.widgetInfo14 = widgetInfo14;
    this.widgetInfo14Text = widgetInfo14Text;
    this.widgetInfo15 = widgetInfo15;
    this.widgetInfo15Text = widgetInfo15Text;
    this.widgetInfo16 = widgetInfo16;
    this.widgetInfo16Text = widgetInfo16Text;
    this.widgetInfo17 = widgetInfo17;
    this.widgetInfo17Text = widgetInfo17Text;
    this.widgetInfoDoubleLayout1 = widgetInfoDoubleLayout1;
    this.widgetInfoDoubleLayout2 = widgetInfoDoubleLayout2;
    this.widgetInfoDoubleLayout3 = widgetInfoDoubleLayout3;
    this.widgetInfoDoubleLayout4 = widgetInfoDoubleLayout4;
    this.widgetInfoDoubleLayout5 = widgetInfoDoubleLayout5;
    this.widgetInfoDoubleLayout6 = widgetInfoDoubleLayout6;
    this.widgetInfoDoubleLayout7 = widgetInfoDoubleLayout7;
    this.widgetInfoImageLeft1 = widgetInfoImageLeft1;
    this.widgetInfoImageLeft2 = widgetInfoImageLeft2;
    this.widgetInfoImageLeft3 = widgetInfoImageLeft3;
    this.widgetInfoImageLeft4 = widgetInfoImageLeft4;
    this.widgetInfoImageLeft5 = widgetInfoImageLeft5;
    this.widgetInfoImageLeft6 = widgetInfoImageLeft6;
    this.widgetInfoImageLeft7 = widgetInfoImageLeft7;
    this.widgetInfoImageRight1 = widgetInfoImageRight1;
    this.widgetInfoImageRight2 = widgetInfoImageRight2;
    this.widgetInfoImageRight3 = widgetInfoImageRight3;
    this.widgetInfoImageRight4 = widgetInfoImageRight4;
    this.widgetInfoImageRight5 = widgetInfoImageRight5;
    this.widgetInfoImageRight6 = widgetInfoImageRight6;
    this.widgetInfoImageRight7 = widgetInfoImageRight7;
    this.widgetShiftLeft1 = widgetShiftLeft1;
    this.widgetShiftLeft2 = widgetShiftLeft2;
    this.widgetShiftLeft3 = widgetShiftLeft3;
    this.widgetShiftLeft4 = widgetShiftLeft4;
    this.widgetShiftLeft5 = widgetShiftLeft5;
    this.widgetShiftLeft6 = widgetShiftLeft6;
    this.widgetShiftLeft7 = widgetShiftLeft7;
    this.widgetShiftRight1 = widgetShiftRight1;
    this.widgetShiftRight2 = widgetShiftRight2;
    this.widgetShiftRight3 = widgetShiftRight3;
    this.widgetShiftRight4 = widgetShiftRight4;
    this.widgetShiftRight5 = widgetShiftRight5;
    this.widgetShiftRight6 = widgetShiftRight6;
    this.widgetShiftRight7 = widgetShiftRight7;
  }

  /**
   * Returns the root narrowed to LinearLayout instead of View. This is valid only because bind
   * casts its argument to LinearLayout before constructing the instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. Without a parent, LayoutInflater has
   * no container from which to build LayoutParams, so the root's layout_ attributes from the XML
   * are not applied. The caller must supply params when adding the root somewhere.
   */
  @NonNull
  public static WidgetTableItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the row layout and binds it. The parent may be null only when attachToParent is
   * false, because the attach branch calls parent.addView with no null check. With attachToParent
   * true and a null parent, that call throws NullPointerException.
   */
  @NonNull
  public static WidgetTableItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment even when the caller asked for it. Passing true would
    // make LayoutInflater return the parent instead of the inflated row, and bind would then
    // search the wrong tree. The parent is still passed so that the root's layout params are built
    // against it.
    View root = inflater.inflate(R.layout.widget_table_item_small, parent, false);
    // Attachment is done by hand after inflation, so root stays the row itself in both cases and
    // the same root reaches bind either way.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child view surfaces here as the exception thrown by bind. When attachToParent is
    // true, this happens after the row has already been added to the parent.
    return bind(root);
  }

  /**
   * Resolves all seventy child ids against rootView in a fixed order: date backs, date columns,
   * current markers, info image and text pairs, double layouts, left and right images, then left
   * and right shift texts. It returns a binding only if every id is found. Calling it on a tree
   * inflated from a different layout fails at the first id that tree lacks.
   */
  @NonNull
  public static WidgetTableItemSmallBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one leaves the block with its id set.
    int id;
    // A labeled block, not a loop. Each failed lookup uses break to jump to the code after the
    // closing brace, and the return at the end of the block leaves the method on success. The
    // error path can therefore only be reached by a break, and at that point id still holds the
    // value assigned just before the failed lookup.
    missingId: {
      // The id is written into the shared variable before each lookup, not after. Because of this,
      // a break always leaves the id of the view that was not found.
      id = R.id.date_back_1;
      // findChildViewById is generic, so the assignment to RelativeLayout inserts a cast. If a
      // view with this id exists but is of another class, bind throws ClassCastException here
      // instead of reaching the missing-id message.
      RelativeLayout dateBack1 = ViewBindings.findChildViewById(rootView, id);
      if (dateBack1 == null) {
        // If date_back_1 is absent, this is where control leaves the block, and none of the
        // remaining sixty-nine lookups run.
        break missingId;
      }

      id = R.id.date_back_2;
      RelativeLayout dateBack2 = ViewBindings.findChildViewById(rootView, id);
      if (dateBack2 == null) {
        break missingId;
      }

      id = R.id.date_back_3;
      RelativeLayout dateBack3 = ViewBindings.findChildViewById(rootView, id);
      if (dateBack3 == null) {
        break missingId;
      }

      id = R.id.date_back_4;
      RelativeLayout dateBack4 = ViewBindings.findChildViewById(rootView, id);
      if (dateBack4 == null) {
        break missingId;
      }

      id = R.id.date_back_5;
      RelativeLayout dateBack5 = ViewBindings.findChildViewById(rootView, id);
      if (dateBack5 == null) {
        break missingId;
      }

      id = R.id.date_back_6;
      RelativeLayout dateBack6 = ViewBindings.findChildViewById(rootView, id);
      if (dateBack6 == null) {
        break missingId;
      }

      id = R.id.date_back_7;
      RelativeLayout dateBack7 = ViewBindings.findChildViewById(rootView, id);
      if (dateBack7 == null) {
        break missingId;
      }

      // The date text columns are checked only after all seven date backs have been found. A tree
      // missing both date_back_7 and date_text_column_1 therefore reports date_back_7.
      id = R.id.date_text_column_1;
      TextView dateTextColumn1 = ViewBindings.findChildViewById(rootView, id);
      if (dateTextColumn1 == null) {
        break missingId;
      }

      id = R.id.date_text_column_2;
      TextView dateTextColumn2 = ViewBindings.findChildViewById(rootView, id);
      if (dateTextColumn2 == null) {
        break missingId;
      }

      id = R.id.date_text_column_3;
      TextView dateTextColumn3 = ViewBindings.findChildViewById(rootView, id);
      if (dateTextColumn3 == null) {
        break missingId;
      }

      id = R.id.date_text_column_4;
      TextView dateTextColumn4 = ViewBindings.findChildViewById(rootView, id);
      if (dateTextColumn4 == null) {
        break missingId;
      }

      id = R.id.date_text_column_5;
      TextView dateTextColumn5 = ViewBindings.findChildViewById(rootView, id);
      if (dateTextColumn5 == null) {
        break missingId;
      }

      id = R.id.date_text_column_6;
      TextView dateTextColumn6 = ViewBindings.findChildViewById(rootView, id);
      if (dateTextColumn6 == null) {
        break missingId;
      }

      id = R.id.date_text_column_7;
      TextView dateTextColumn7 = ViewBindings.findChildViewById(rootView, id);
      if (dateTextColumn7 == null) {
        break missingId;
      }

      // The current-marker images follow the date groups in the same 1 to 7 order.
      id = R.id.widget_current_1;
      ImageView widgetCurrent1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurrent1 == null) {
        break missingId;
      }

      id = R.id.widget_current_2;
      ImageView widgetCurrent2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurrent2 == null) {
        break missingId;
      }

      id = R.id.widget_current_3;
      ImageView widgetCurrent3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurrent3 == null) {
        break missingId;
      }

      id = R.id.widget_current_4;
      ImageView widgetCurrent4 = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurrent4 == null) {
        break missingId;
      }

      id = R.id.widget_current_5;
      ImageView widgetCurrent5 = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurrent5 == null) {
        break missingId;
      }

      id = R.id.widget_current_6;
      ImageView widgetCurrent6 = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurrent6 == null) {
        break missingId;
      }

      id = R.id.widget_current_7;
      ImageView widgetCurrent7 = ViewBindings.findChildViewById(rootView, id);
      if (widgetCurrent7 == null) {
        break missingId;
      }

      // Within the 11 to 17 series, each image is checked before its text partner. If
      // widget_info_11 exists but widget_info_11_text does not, the error names
      // widget_info_11_text.
      id = R.id.widget_info_11;
      ImageView widgetInfo11 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo11 == null) {
        break missingId;
      }

      id = R.id.widget_info_11_text;
      TextView widgetInfo11Text = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo11Text == null) {
        break missingId;
      }

      id = R.id.widget_info_12;
      ImageView widgetInfo12 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo12 == null) {
        break missingId;
      }

      id = R.id.widget_info_12_text;
      TextView widgetInfo12Text = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo12Text == null) {
        break missingId;
      }

      id = R.id.widget_info_13;
      ImageView widgetInfo13 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo13 == null) {
        break missingId;
      }

      id = R.id.widget_info_13_text;
      TextView widgetInfo13Text = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo13Text == null) {
        break missingId;
      }

      id = R.id.widget_info_14;
      ImageView widgetInfo14 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo14 == null) {
        break missingId;
      }

      id = R.id.widget_info_14_text;
      TextView widgetInfo14Text = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo14Text == null) {
        break missingId;
      }

      id = R.id.widget_info_15;
      ImageView widgetInfo15 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo15 == null) {
        break missingId;
      }

      id = R.id.widget_info_15_text;
      TextView widgetInfo15Text = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo15Text == null) {
        break missingId;
      }

      id = R.id.widget_info_16;
      ImageView widgetInfo16 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo16 == null) {
        break missingId;
      }

      id = R.id.widget_info_16_text;
      TextView widgetInfo16Text = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo16Text == null) {
        break missingId;
      }

      id = R.id.widget_info_17;
      ImageView widgetInfo17 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo17 == null) {
        break missingId;
      }

      id = R.id.widget_info_17_text;
      TextView widgetInfo17Text = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfo17Text == null) {
        break missingId;
      }

      // The double layouts are looked up with the LinearLayout type, so a view of another class
      // under this id fails with a cast error rather than a missing-id error.
      id = R.id.widget_info_double_layout_1;
      LinearLayout widgetInfoDoubleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoDoubleLayout1 == null) {
        break missingId;
      }

      id = R.id.widget_info_double_layout_2;
      LinearLayout widgetInfoDoubleLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoDoubleLayout2 == null) {
        break missingId;
      }

      id = R.id.widget_info_double_layout_3;
      LinearLayout widgetInfoDoubleLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoDoubleLayout3 == null) {
        break missingId;
      }

      id = R.id.widget_info_double_layout_4;
      LinearLayout widgetInfoDoubleLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoDoubleLayout4 == null) {
        break missingId;
      }

      id = R.id.widget_info_double_layout_5;
      LinearLayout widgetInfoDoubleLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoDoubleLayout5 == null) {
        break missingId;
      }

      id = R.id.widget_info_double_layout_6;
      LinearLayout widgetInfoDoubleLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoDoubleLayout6 == null) {
        break missingId;
      }

      id = R.id.widget_info_double_layout_7;
      LinearLayout widgetInfoDoubleLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoDoubleLayout7 == null) {
        break missingId;
      }

      // The left info images are checked in full, 1 to 7, before any right info image.
      id = R.id.widget_info_image_left_1;
      ImageView widgetInfoImageLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageLeft1 == null) {
        break missingId;
      }

      id = R.id.widget_info_image_left_2;
      ImageView widgetInfoImageLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageLeft2 == null) {
        break missingId;
      }

      id = R.id.widget_info_image_left_3;
      ImageView widgetInfoImageLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageLeft3 == null) {
        break missingId;
      }

      id = R.id.widget_info_image_left_4;
      ImageView widgetInfoImageLeft4 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageLeft4 == null) {
        break missingId;
      }

      id = R.id.widget_info_image_left_5;
      ImageView widgetInfoImageLeft5 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageLeft5 == null) {
        break missingId;
      }

      id = R.id.widget_info_image_left_6;
      ImageView widgetInfoImageLeft6 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageLeft6 == null) {
        break missingId;
      }

      id = R.id.widget_info_image_left_7;
      ImageView widgetInfoImageLeft7 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageLeft7 == null) {
        break missingId;
      }

      // The right info images come next, with the same numbering.
      id = R.id.widget_info_image_right_1;
      ImageView widgetInfoImageRight1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageRight1 == null) {
        break missingId;
      }

      id = R.id.widget_info_image_right_2;
      ImageView widgetInfoImageRight2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageRight2 == null) {
        break missingId;
      }

      id = R.id.widget_info_image_right_3;
      ImageView widgetInfoImageRight3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageRight3 == null) {
        break missingId;
      }

      id = R.id.widget_info_image_right_4;
      ImageView widgetInfoImageRight4 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageRight4 == null) {
        break missingId;
      }

      id = R.id.widget_info_image_right_5;
      ImageView widgetInfoImageRight5 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageRight5 == null) {
        break missingId;
      }

      id = R.id.widget_info_image_right_6;
      ImageView widgetInfoImageRight6 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageRight6 == null) {
        break missingId;
      }

      id = R.id.widget_info_image_right_7;
      ImageView widgetInfoImageRight7 = ViewBindings.findChildViewById(rootView, id);
      if (widgetInfoImageRight7 == null) {
        break missingId;
      }

      // The left shift texts follow all the info views.
      id = R.id.widget_shift_left_1;
      TextView widgetShiftLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftLeft1 == null) {
        break missingId;
      }

      id = R.id.widget_shift_left_2;
      TextView widgetShiftLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftLeft2 == null) {
        break missingId;
      }

      id = R.id.widget_shift_left_3;
      TextView widgetShiftLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftLeft3 == null) {
        break missingId;
      }

      id = R.id.widget_shift_left_4;
      TextView widgetShiftLeft4 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftLeft4 == null) {
        break missingId;
      }

      id = R.id.widget_shift_left_5;
      TextView widgetShiftLeft5 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftLeft5 == null) {
        break missingId;
      }

      id = R.id.widget_shift_left_6;
      TextView widgetShiftLeft6 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftLeft6 == null) {
        break missingId;
      }

      id = R.id.widget_shift_left_7;
      TextView widgetShiftLeft7 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftLeft7 == null) {
        break missingId;
      }

      // The right shift texts are the final group.
      id = R.id.widget_shift_right_1;
      TextView widgetShiftRight1 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftRight1 == null) {
        break missingId;
      }

      id = R.id.widget_shift_right_2;
      TextView widgetShiftRight2 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftRight2 == null) {
        break missingId;
      }

      id = R.id.widget_shift_right_3;
      TextView widgetShiftRight3 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftRight3 == null) {
        break missingId;
      }

      id = R.id.widget_shift_right_4;
      TextView widgetShiftRight4 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftRight4 == null) {
        break missingId;
      }

      id = R.id.widget_shift_right_5;
      TextView widgetShiftRight5 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftRight5 == null) {
        break missingId;
      }

      id = R.id.widget_shift_right_6;
      TextView widgetShiftRight6 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftRight6 == null) {
        break missingId;
      }

      // This is the last required lookup. Reaching the return below means all seventy checks
      // passed.
      id = R.id.widget_shift_right_7;
      TextView widgetShiftRight7 = ViewBindings.findChildViewById(rootView, id);
      if (widgetShiftRight7 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child is found. A root of another
      // class that still contains all seventy ids fails with ClassCastException at this point
      // instead of with the missing-id exception.
      return new WidgetTableItemSmallBinding((LinearLayout) rootView, dateBack1, dateBack2,
          dateBack3, dateBack4, dateBack5, dateBack6, dateBack7, dateTextColumn1, dateTextColumn2,
          dateTextColumn3, dateTextColumn4, dateTextColumn5, dateTextColumn6, dateTextColumn7,
          widgetCurrent1, widgetCurrent2, widgetCurrent3, widgetCurrent4, widgetCurrent5,
          widgetCurrent6, widgetCurrent7, widgetInfo11, widgetInfo11Text, widgetInfo12,
          widgetInfo12Text, widgetInfo13, widgetInfo13Text, widgetInfo14, widgetInfo14Text,
          widgetInfo15, widgetInfo15Text, widgetInfo16, widgetInfo16Text, widgetInfo17,
          widgetInfo17Text, widgetInfoDoubleLayout1, widgetInfoDoubleLayout2, widgetInfoDoubleLayout3,
          widgetInfoDoubleLayout4, widgetInfoDoubleLayout5, widgetInfoDoubleLayout6,
          widgetInfoDoubleLayout7, widgetInfoImageLeft1, widgetInfoImageLeft2, widgetInfoImageLeft3,
          widgetInfoImageLeft4, widgetInfoImageLeft5, widgetInfoImageLeft6, widgetInfoImageLeft7,
          widgetInfoImageRight1, widgetInfoImageRight2, widgetInfoImageRight3, widgetInfoImageRight4,
          widgetInfoImageRight5, widgetInfoImageRight6, widgetInfoImageRight7, widgetShiftLeft1,
          widgetShiftLeft2, widgetShiftLeft3, widgetShiftLeft4, widgetShiftLeft5, widgetShiftLeft6,
          widgetShiftLeft7, widgetShiftRight1, widgetShiftRight2, widgetShiftRight3,
          widgetShiftRight4, widgetShiftRight5, widgetShiftRight6, widgetShiftRight7);
    }
    // Reached only by a break out of the block. The numeric id is converted to its full resource
    // name, in the package:id/entry form, so the message identifies the view. For example, a
    // missing widget_shift_right_4 is reported by its name, not by its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, not as a checked exception, so inflate
    // and bind declare no throws clause. Callers that want to handle a layout mismatch must catch
    // this runtime type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
