/*
 * Maps the names WidgetBinder uses onto the grid, its database and the Widget DAO. An edit loads a
 * row by key, changes it through the span and start aliases, updates it, and adds the rebuilt item
 * to a change snapshot.
 */
package app.launcher

import dralalio.launcher.savesystem.Database
import launcher.CustomIconDao

/**
 * The names WidgetBinder edits a placed widget by: the placement is the placed [WidgetItem], made
 * again from its edited row; the changes are the Widget table's DAO; the row's size mode, resize
 * percent, height and flags are its spanX, spanY, startX and startY.
 */
typealias ItemPlacement = WidgetItem

/**
 * Builds a new WidgetItem from the edited row with the grid's provider; the row object itself is
 * handed over as is.
 */
fun ItemPlacement(grid: GridSaver, row: WidgetData) = WidgetItem(grid.provider, row)

val GridSaver.itemChangeNotifier: ItemChangeNotifier get() = store

val GridSaver.appWidgetManager: Database get() = provider.database

fun Database.changeSnapshot(): CustomIconDao = widgetDao()

/**
 * The declared type is nullable, so an edit has to handle a key with no row.
 */
fun CustomIconDao.getWidget(key: Int): WidgetData? = getById(key)

fun CustomIconDao.bindWidget(row: WidgetData) = update(row)

fun ItemChangeNotifier.getLauncherItem(item: LauncherItem): LauncherItem? = find(item.key)

fun ItemChangeNotifier.ChangeSnapshot.applyChange(item: LauncherItem) = add(item)

/**
 * These are only aliases, so writing spanX changes alignment in the same WidgetData object that
 * bindWidget then stores.
 */
var WidgetData.spanX: Int
    get() = alignment
    set(value) { alignment = value }

var WidgetData.spanY: Int
    get() = width
    set(value) { width = value }

var WidgetData.startX: Int
    get() = height
    set(value) { height = value }

var WidgetData.startY: Int
    get() = flags
    set(value) { flags = value }
