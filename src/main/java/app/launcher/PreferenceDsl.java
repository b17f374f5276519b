/*
 * Builds the description of a sheet of selectable rows by running a configuration block against a
 * PreferenceScreen builder, then copying the builder's settings into final fields. The block adds
 * checkable rows, buttons and messages, sets the title and selection callback, and may mark rows
 * selected; the title is the only setting it must supply. A row with an icon loader goes into the
 * primary list with a shared placeholder loader, and into a secondary list with its own loader, at
 * the same position. createRequest later hands the finished description to a
 * PreferenceSheetPresenter.
 */
package app.launcher;

import android.content.Context;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.ui.ButtonDefaultBackground;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

public class PreferenceDsl<ItemId> extends BaseLauncherViewModel {
   public final Context context;
   public final CharSequence title;
   public final boolean expanded;
   /**
    * This is the list object the builder filled, not a copy, so later additions through the
    * builder show up here too.
    */
   public final List<ListItemAdapter.ListItem> items;
   public final List<ListItemAdapter.ListItem> secondaryItems;
   /**
    * Unchecked cast of the builder's onClick; it stays null when the block never set a selection
    * callback.
    */
   public final Function1<Collection<? extends ItemId>, Unit> onItemsSelected;
   public final boolean cancelable;
   public final boolean enabled;
   public final boolean multiSelect;

   public PreferenceDsl(Context context, Function1<? super PreferenceDsl<ItemId>.PreferenceScreen, Unit> block) {
      super();
      this.context = context;
      PreferenceDsl<ItemId>.PreferenceScreen builder = this.newBuilder();
      // The block runs before any builder field is read, so every setting it makes is captured
      // here.
      block.invoke(builder);
      CharSequence title = builder.title;
      // A block that never sets a title fails here with IllegalStateException, before any field is
      // assigned.
      if (title == null) {
         throw new IllegalStateException("Title cannot be null".toString());
      } else {
         this.title = title;
         this.expanded = builder.draggable;
         this.items = builder.items;
         this.secondaryItems = builder.secondaryItems;
         this.onItemsSelected = (Function1<Collection<? extends ItemId>, Unit>) (Function1) builder.onClick;
         this.cancelable = builder.cancelable;
         this.enabled = builder.enabled;
         this.multiSelect = builder.multiSelect;
      }
   }

   @Override
   public ActionContext<? extends BaseLauncherViewModel> createRequest(DialogHost host) {
      // The presenter receives this finished description together with the host.
      return new PreferenceSheetPresenter<ItemId>(host, this);
   }

   /** A sheet the block made not cancelable stays on a back press or a tap outside. */
   @Override
   public boolean isDismissible() {
      return cancelable;
   }

   public PreferenceDsl<ItemId>.PreferenceScreen newBuilder() {
      return new PreferenceScreen();
   }

   public class PreferenceScreen {
      public boolean cancelable;
      public boolean draggable;
      public boolean enabled;
      public Function1<? super Collection<? extends ItemId>, Unit> onClick;
      public final List<ListItemAdapter.ListItem> items;
      public final Lazy lazyHandler;
      public final List<ListItemAdapter.ListItem> secondaryItems;
      public CharSequence title;
      public boolean multiSelect;

      public PreferenceScreen() {
         super();
         this.items = new ArrayList<>();
         this.secondaryItems = new ArrayList<>();
         // Defaults: draggable and cancelable are on, enabled and multiSelect are off, and title
         // and onClick stay null until the block sets them.
         this.draggable = true;
         this.cancelable = true;
         // The lazy value is only read in addItem for rows with an icon loader, so all such rows
         // share one placeholder loader.
         this.lazyHandler = CoroutineUtils.lazy(3, DefaultItemFactory.INSTANCE);
      }

      // Default-argument helpers: each bit set in mask replaces the matching argument with its default.

      public static void setOnItemsSelected(PreferenceDsl.PreferenceScreen builder, boolean cancelable, boolean enabled,
            Function1 callback, int mask, Object marker) {
         // Bit 1 makes cancelable true and bit 2 makes enabled false; mask 3 therefore gives a
         // cancelable, disabled sheet whatever values were passed.
         boolean cancelableValue = (mask & 1) != 0 ? true : cancelable;
         boolean enabledValue = (mask & 2) != 0 ? false : enabled;
         builder.onClick = callback;
         builder.cancelable = cancelableValue;
         builder.enabled = enabledValue;
      }

      public static void addRadioItem(PreferenceDsl.PreferenceScreen builder, Object id, int textRes,
            CharSequence text, int subTextRes, CharSequence subText, Function1 iconLoader,
            Function2 onToggle, boolean defaultChecked, int mask, Object marker) {
         boolean uncheckedDefault = false;
         // Bit 2 zeroes textRes, bit 4 resolves the text from that resource, bit 8 zeroes
         // subTextRes, 0x20 drops the icon loader, 0x40 drops onToggle and 0x80 makes
         // defaultChecked false; bit 1 never alters id. Example: mask 0xF8 keeps the given text
         // and yields null sub-text, no icon, no toggle and an unchecked row.
         int textResValue = (mask & 2) != 0 ? 0 : textRes;
         CharSequence textValue = (mask & 4) != 0 ? builder.getOuter().context.getText(textResValue) : text;
         if ((mask & 8) != 0) {
            subTextRes = 0;
         }
         // A set bit 16 takes sub-text from a nonzero resource id; a clear bit keeps the subText argument.
         CharSequence subTextValue = (mask & 0x10) != 0 ? (subTextRes != 0 ? builder.getOuter().context.getText(subTextRes) : null) : subText;
         int onToggleFlag = mask & 0x40;
         // Radio rows pass type 2, the only type for which addItem sets its toggle flag.
         builder.addItem(2, id, textValue, subTextValue, (mask & 0x20) == 0 ? iconLoader : null, onToggleFlag == 0 ? onToggle : null, (mask & 0x80) == 0 ? defaultChecked : uncheckedDefault);
      }

      public static void addSwitchItem(PreferenceDsl.PreferenceScreen builder, Object id, int textRes,
            CharSequence text, int subTextRes, CharSequence subText, Function1 iconLoader,
            Function2 onToggle, boolean defaultChecked, int mask, Object marker) {
         boolean uncheckedDefault = false;
         int textResValue = (mask & 2) != 0 ? 0 : textRes;
         Function2 noToggle = null;
         // When bit 4 is clear the text argument is used.
         CharSequence textValue = (mask & 4) != 0 ? builder.getOuter().context.getText(textResValue) : text;
         if ((mask & 8) != 0) {
            subTextRes = 0;
         }
         // Switch rows pass type 1, with the same mask handling as addRadioItem.
         builder.addItem(1, id, textValue,
               (mask & 0x10) != 0 ? (subTextRes != 0 ? builder.getOuter().context.getText(subTextRes) : null) : subText,
               (mask & 0x20) != 0 ? null : iconLoader, (mask & 0x40) == 0 ? onToggle : noToggle, (mask & 0x80) == 0 ? defaultChecked : uncheckedDefault);
      }

      public static void addPlainItem(PreferenceDsl.PreferenceScreen builder, Object id, int textRes,
            CharSequence text, int subTextRes, CharSequence subText, Function1 iconLoader,
            Function2 onToggle, boolean defaultChecked, int mask, Object marker) {
         // Plain rows pass type 4; the mask bits mean the same as in addRadioItem.
         boolean uncheckedDefault = false;
         int textResValue = (mask & 2) != 0 ? 0 : textRes;
         CharSequence textValue = (mask & 4) != 0 ? builder.getOuter().context.getText(textResValue) : text;
         if ((mask & 8) != 0) {
            subTextRes = 0;
         }
         // As with radio and switch, a clear bit 16 keeps the given subText; a set bit with
         // resource 0 yields null.
         builder.addItem(4, id, textValue,
               (mask & 0x10) != 0 ? subTextRes == 0 ? null : builder.getOuter().context.getText(subTextRes) : subText,
               (mask & 0x20) != 0 ? null : iconLoader, (mask & 0x40) == 0 ? onToggle : null, (mask & 0x80) == 0 ? defaultChecked : uncheckedDefault);
      }

      public static void addButtonFromRes(PreferenceDsl.PreferenceScreen builder, int textRes, int subTextRes,
            Function1 onClick, int mask, Object marker) {
         // The text always comes from textRes; bit 2 zeroes subTextRes, which then gives no
         // subtitle, and bit 4 drops onClick. Example: mask 6 yields a title-only button with no
         // click handler.
         if ((mask & 2) != 0) {
            subTextRes = 0;
         }
         Function1 onClickValue = (mask & 4) != 0 ? null : onClick;
         builder.addButton(builder.getOuter().context.getText(textRes),
               subTextRes != 0 ? builder.getOuter().context.getText(subTextRes) : null, onClickValue);
      }

      public static void setOnItemSelected(PreferenceDsl.PreferenceScreen builder, boolean cancelable, boolean enabled,
            Function1 callback, int mask, Object marker) {
         boolean cancelableValue = (mask & 1) != 0 ? true : cancelable;
         boolean enabledValue = (mask & 2) != 0 ? false : enabled;
         // The callback is wrapped in SingleItemCallback before it is stored, whereas
         // setOnItemsSelected stores it as given.
         builder.onClick = new SingleItemCallback(callback);
         builder.cancelable = cancelableValue;
         builder.enabled = enabledValue;
      }

      public static void setMultiSelect(PreferenceDsl.PreferenceScreen builder, boolean multiSelect, int mask, Object marker) {
         // Bit 1 makes the default true, so a call that relies on the default turns multi-select
         // on.
         if ((mask & 1) != 0) {
            multiSelect = true;
            int flags = 7 & 1;
         }
         builder.multiSelect = multiSelect;
      }

      public final void addButton(final CharSequence text, final CharSequence subText, final Function1<? super View, Unit> onClick) {
         // withSmallSubtitle merges text and subText into the single title the button shows.
         CharSequence title = ButtonDefaultBackground.Companion.withSmallSubtitle(text, subText);
         List<ListItemAdapter.ListItem> list = this.items;
         // The position is the list size before the add, so rows are numbered in the order they
         // are added.
         list.add(new ListItemAdapter.ClickableItem(title, this.items.size(), R.layout.dialog_sheet_button_positive, onClick));
      }

      public final void addItem(final int type, final Object id, final CharSequence text, CharSequence subText, final Function1 iconLoader, final Function2 onToggle, final boolean defaultChecked) {
         int layout = 0;
         // The type is mapped through BitHelper.toIndex to one of four layouts; any other index
         // throws NoWhenBranchMatchedException before anything is added.
         switch (BitHelper.toIndex(type)) {
            case 0:
               layout = R.layout.dialog_sheet_tile_switch;
               break;
            case 1:
               layout = R.layout.dialog_sheet_tile_radio_button;
               break;
            case 2:
               layout = R.layout.dialog_sheet_tile_checkbox;
               break;
            case 3:
               layout = R.layout.dialog_sheet_tile_no_selection_indicator;
               break;
            default:
               throw new NoWhenBranchMatchedException();
         }

         boolean isToggle = type == 2;
         // pos is taken before the add and reused for the secondary entry, so both lists refer to
         // the same primary position. Example: a row without a loader at pos 0, then a row with a
         // loader at pos 1, leaves secondaryItems holding one row with pos 1.
         int pos = this.items.size();
         List local = this.items;
         // The primary list shares a placeholder loader; the given loader goes to the secondary list.
         Object placeholder;
         if (iconLoader != null) {
            placeholder = (Function1)this.lazyHandler.getValue();
         } else {
            placeholder = null;
         }

         local.add(new ListItemAdapter.CheckableItem(text, subText, (Function1)placeholder, onToggle, pos, id, defaultChecked, layout, isToggle));
         if (iconLoader != null) {
            this.secondaryItems.add(new ListItemAdapter.CheckableItem(text, subText, iconLoader, onToggle, pos, id, defaultChecked, layout, isToggle));
         }

      }

      public final void addMessage(int message) {
         // The text is resolved from the resource at once and added as a non-checkable TextItem at
         // the next position.
         CharSequence text = PreferenceDsl.this.context.getText(message);
         List<ListItemAdapter.ListItem> list = this.items;
         list.add(new ListItemAdapter.TextItem(text, this.items.size(), R.layout.dialog_sheet_message));
      }

      public final void setTitle(int titleRes) {
         // Resolving the resource here supplies the title that the outer constructor requires.
         this.title = PreferenceDsl.this.context.getText(titleRes);
      }

      /**
       * Tracks the index alongside the iterator so matches can be replaced in place with set,
       * which for the ArrayLists this builder holds does not disturb the running iterator.
       */
      public final void updateSelection(List<ListItemAdapter.ListItem> list, ItemId id) {
         Iterator<ListItemAdapter.ListItem> iterator = list.iterator();
         int index = 0;

         while(iterator.hasNext()) {
            Object next = iterator.next();
            int nextIndex = index + 1;
            // Guards against the index wrapping past Integer.MAX_VALUE.
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            ListItemAdapter.ListItem item = (ListItemAdapter.ListItem)next;
            if (item instanceof ListItemAdapter.CheckableItem) {
               ListItemAdapter.CheckableItem checkable = (ListItemAdapter.CheckableItem)item;
               // Only unchecked rows whose value equals id are replaced by their copy(); rows
               // already checked and all other row kinds stay as they are.
               if (StringUtils2.areEqual(checkable.value, id) && !checkable.checked) {
                  list.set(index, checkable.copy());
               }
            }
            index = nextIndex;
         }

      }

      public final void updateSelections(ItemId id) {
         // Both lists are updated so that a primary row and its secondary twin with the real icon
         // loader stay in step.
         this.updateSelection(this.items, id);
         this.updateSelection(this.secondaryItems, id);
      }

      /**
       * Lets the static mask helpers, which cannot use PreferenceDsl.this, reach the outer
       * context.
       */
      private final PreferenceDsl<ItemId> getOuter() {
         return PreferenceDsl.this;
      }

   }
}
