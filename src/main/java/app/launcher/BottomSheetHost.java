package app.launcher;

/** Something that holds a bottom sheet (BottomSheetHolder). */
public interface BottomSheetHost {
}
