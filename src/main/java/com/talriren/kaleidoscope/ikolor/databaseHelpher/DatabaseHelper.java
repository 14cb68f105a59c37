/*
 * Keeps colour selections in a local SQLite database through Android's SQLiteOpenHelper, which
 * calls onCreate the first time the database file is opened and onUpgrade when DATABASE_VERSION
 * rises above the version stored in the file. There are three tables: saved sets of seven colour
 * slots plus an image URI, palette colours, and colour lookup entries. Every insert, query and
 * delete method opens the database, runs one statement and closes it again, so these calls share
 * no open handle and can be made in any order. Each read turns every cursor row into a new plain
 * object and returns a list, which is empty when the table has no rows.
 */
package com.talriren.kaleidoscope.ikolor.databaseHelpher;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talriren.kaleidoscope.ikolor.imageColor.ColorData;
import com.talriren.kaleidoscope.ikolor.imageColor.ColorPalette_DB;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on a device that holds an older
     * file. Here that drops and rebuilds all three tables, so saved rows do not survive a version
     * change.
     */
    private static final int DATABASE_VERSION =3;
    private static final String DATABASE_NAME ="mirrormindsPaintApp.db";
    /**
     * Table for saved seven-slot colour sets. Its autoincrement key is user_id, which deleteColor
     * matches on and getImageView hands back as text.
     */
    private static final String TABLE_COLORS_LIST ="RMRegistration";
    private static final String COLUMN_USER_ID ="user_id";

    /**
     * Table that getColorDetails reads, keyed by the autoincrement user_id1.
     */
    private static final String TABLE_KPC_COLORS_LIST ="KPC_color_find";
    private static final String COLUMN_USER_ID1 ="user_id1";

    /**
     * Palette table: save_palette_color writes it, getPaletteColor reads it and deleteAll empties
     * it.
     */
    private static final String TABLE_KPC_PALETTE_COLORS_LIST ="KPC_palette_color_find";

    private static final String COLUMN_PALETTE_ID ="column_palette_id";
    private static final String COLUMN_PALETTE_CODE ="column_palette_code";
    private static final String COLUMN_PALETTE_NAME ="column_palette_name";
    private static final String COLUMN_PALETTE_HTML ="column_palette_html";
    private static final String COLUMN_PALETTE_R ="column_palette_r";
    private static final String COLUMN_PALETTE_G ="column_palette_g";
    private static final String COLUMN_PALETTE_B ="column_palette_b";
    private static final String COLUMN_PALETTE_ROUGH ="column_palette_rough";
    private static final String COLUMN_PALETTE_SEMI ="column_palette_semi";
    private static final String COLUMN_PALETTE_SEMI_SMOOTH ="column_palette_semi_smooth";

    /**
     * Columns of the colour lookup table, after its user_id1 key.
     */
    private static final String COLUMN_colorNumber ="COLUMN_colorNumber";
    private static final String COLUMN_colorCode ="COLUMN_colorCode";
    private static final String COLUMN_colorRelatedNo ="COLUMN_colorRelatedNo";
    private static final String COLUMN_colorCodeName ="COLUMN_colorCodeName";
    private static final String COLUMN_IMAGE_URI1 ="COLUMN_IMAGE_URI1";

    /**
     * Each of the seven slots uses four text columns named colorN, colorN_name, colorN_rgb and
     * colorN_SW. A new column has to be added here, in the matching CREATE string, in the insert
     * method and in the read method, or the read will not find it.
     */
    private static final String COLUMN_COLOR1 ="color1";
    private static final String COLUMN_COLOR1_NAME ="color1_name";
    private static final String COLUMN_COLOR1_RGB ="color1_rgb";
    private static final String COLUMN_COLOR1_SW ="color1_SW";

    private static final String COLUMN_COLOR2 ="color2";
    private static final String COLUMN_COLOR2_NAME ="color2_name";
    private static final String COLUMN_COLOR2_RGB ="color2_rgb";
    private static final String COLUMN_COLOR2_SW ="color2_SW";

    private static final String COLUMN_COLOR3 ="color3";
    private static final String COLUMN_COLOR3_NAME ="color3_name";
    private static final String COLUMN_COLOR3_RGB ="color3_rgb";
    private static final String COLUMN_COLOR3_SW ="color3_SW";

    private static final String COLUMN_COLOR4 ="color4";
    private static final String COLUMN_COLOR4_NAME ="color4_name";
    private static final String COLUMN_COLOR4_RGB ="color4_rgb";
    private static final String COLUMN_COLOR4_SW ="color4_SW";

    private static final String COLUMN_COLOR5 ="color5";
    private static final String COLUMN_COLOR5_NAME ="color5_name";
    private static final String COLUMN_COLOR5_RGB ="color5_rgb";
    private static final String COLUMN_COLOR5_SW ="color5_SW";

    private static final String COLUMN_COLOR6 ="color6";
    private static final String COLUMN_COLOR6_NAME ="color6_name";
    private static final String COLUMN_COLOR6_RGB ="color6_rgb";
    private static final String COLUMN_COLOR6_SW ="color6_SW";

    private static final String COLUMN_COLOR7 ="color7";
    private static final String COLUMN_COLOR7_NAME ="color7_name";
    private static final String COLUMN_COLOR7_RGB ="color7_rgb";
    private static final String COLUMN_COLOR7_SW ="color7_SW";

    /**
     * Last column of the colour set table. It holds the image URI as plain text.
     */
    private static final String COLUMN_IMAGE_URI ="image_uri";

    /**
     * Builds a 30-column table: the key, then 7 slots of 4 text columns each (28), then the image
     * URI. With integer primary key autoincrement, SQLite hands out increasing ids and does not
     * reuse the id of a row that deleteColor removed. The spaces and commas between the joined
     * pieces are part of the SQL, and a missing one only fails when onCreate runs.
     */
    private static String CREATE_COLOR_TABLE ="create table "+ TABLE_COLORS_LIST+" ("+COLUMN_USER_ID+" integer primary " +
            "key autoincrement ,"+COLUMN_COLOR1+" text, "+COLUMN_COLOR1_NAME+" text, "+COLUMN_COLOR1_SW+" text, "+COLUMN_COLOR1_RGB+
            " text, "+COLUMN_COLOR2+" text, "+COLUMN_COLOR2_NAME+" text, "+COLUMN_COLOR2_SW+" text, "+COLUMN_COLOR2_RGB+" text, "+

            COLUMN_COLOR3+" text, "+COLUMN_COLOR3_NAME+" text, "+COLUMN_COLOR3_SW+" text, "+COLUMN_COLOR3_RGB+" text, "+
            COLUMN_COLOR4+" text ,"+COLUMN_COLOR4_NAME+" text, "+COLUMN_COLOR4_SW+" text, "+COLUMN_COLOR4_RGB+" text, "+
            COLUMN_COLOR5+" text, "+COLUMN_COLOR5_NAME+" text, "+COLUMN_COLOR5_SW+" text, "+COLUMN_COLOR5_RGB+" text, "+
            COLUMN_COLOR6+" text, "+COLUMN_COLOR6_NAME+" text, "+COLUMN_COLOR6_SW+" text, "+COLUMN_COLOR6_RGB+" text, "+
            COLUMN_COLOR7+" text, "+COLUMN_COLOR7_NAME+" text, "+COLUMN_COLOR7_SW+" text, "+COLUMN_COLOR7_RGB+" text, "+

            COLUMN_IMAGE_URI+" text )";

    /**
     * Ten columns: the autoincrement key plus nine declared text, so code, name, html, r, g, b,
     * rough, semi and semi_smooth are all stored with text affinity.
     */
    private static String CREATE_PALETTE_COLOR_TABLE_SAVE ="create table "+ TABLE_KPC_PALETTE_COLORS_LIST+" ("+COLUMN_PALETTE_ID+" integer primary " +
            "key autoincrement ,"+COLUMN_PALETTE_CODE+" text, "+COLUMN_PALETTE_NAME+" text, "+COLUMN_PALETTE_HTML+" text, "+COLUMN_PALETTE_R+
            " text, "+COLUMN_PALETTE_G+" text, "+COLUMN_PALETTE_B+" text, "+

            COLUMN_PALETTE_ROUGH+" text, "+COLUMN_PALETTE_SEMI+" text, "+COLUMN_PALETTE_SEMI_SMOOTH+" text )";

    /**
     * Six columns: the autoincrement key plus five declared text, including colorNumber, which
     * getColorDetails reads back as an int.
     */
    private static String CREATE_COLOR_TABLE_SAVE ="create table "+ TABLE_KPC_COLORS_LIST+" ("+COLUMN_USER_ID1+" integer primary " +
            "key autoincrement ,"+COLUMN_colorNumber+" text, "+COLUMN_colorCode+" text, "+COLUMN_colorRelatedNo+" text, "+COLUMN_colorCodeName+
            " text, "+ COLUMN_IMAGE_URI1 +" text )";


    /**
     * Only records the file name and version. The file is not opened until the first
     * getWritableDatabase or getReadableDatabase call, and that is when onCreate or onUpgrade
     * runs. The null factory means the default cursor type is used.
     */
    public DatabaseHelper(Context context) {
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }


    /**
     * Runs once, when the file has no tables yet, and also at the end of onUpgrade. It creates all
     * three tables in one pass, so a new table needs its CREATE statement here and its DROP in
     * onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_COLOR_TABLE);
        sqLiteDatabase.execSQL(CREATE_COLOR_TABLE_SAVE);
        sqLiteDatabase.execSQL(CREATE_PALETTE_COLOR_TABLE_SAVE);
    }

    /**
     * Discards every stored row whatever oldVersion and newVersion are: each table is dropped and
     * then rebuilt by onCreate. IF EXISTS stops the drop from failing when a file never had one of
     * the tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_COLORS_LIST);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_KPC_COLORS_LIST);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ TABLE_KPC_PALETTE_COLORS_LIST);
        onCreate(sqLiteDatabase);
    }

    /**
     * Inserts one palette row from the object's nine getters. The id column is left out so SQLite
     * assigns the next key. A null String getter result is written as NULL.
     */
    public void save_palette_color(ColorPalette_DB colorPalette_db){
        SQLiteDatabase db =this.getWritableDatabase();
        ContentValues values =new ContentValues();

        values.put(COLUMN_PALETTE_CODE, colorPalette_db.getPalette_code());
        values.put(COLUMN_PALETTE_NAME, colorPalette_db.getPalette_name());
        values.put(COLUMN_PALETTE_HTML, colorPalette_db.getPalette_html());
        values.put(COLUMN_PALETTE_R, colorPalette_db.getPalette_r());
        values.put(COLUMN_PALETTE_G, colorPalette_db.getPalette_g());
        values.put(COLUMN_PALETTE_B, colorPalette_db.getPalette_b());
        values.put(COLUMN_PALETTE_ROUGH, colorPalette_db.getRough());
        values.put(COLUMN_PALETTE_SEMI, colorPalette_db.getSemi());
        values.put(COLUMN_PALETTE_SEMI_SMOOTH, colorPalette_db.getSemi_smooth());
        // values always holds nine entries, so the null nullColumnHack is never needed to insert
        // an empty row.
        db.insert(TABLE_KPC_PALETTE_COLORS_LIST,null,values);
        db.close();
    }


    /**
     * Returns every palette row in the cursor's order, with the integer key read back as a string;
     * for example, key 7 becomes "7".
     */
    public List<ColorPalette_DB> getPaletteColor() {
        String[] columns = {COLUMN_PALETTE_ID, COLUMN_PALETTE_CODE, COLUMN_PALETTE_NAME, COLUMN_PALETTE_HTML,
                COLUMN_PALETTE_R, COLUMN_PALETTE_G, COLUMN_PALETTE_B, COLUMN_PALETTE_ROUGH,COLUMN_PALETTE_SEMI,
                COLUMN_PALETTE_SEMI_SMOOTH};
        List<ColorPalette_DB> colorPalette_dbList =new ArrayList<>();
        SQLiteDatabase db =this.getReadableDatabase();

        // Null selection, grouping, having and ordering arguments mean every row, unfiltered and
        // in whatever order SQLite returns them.
        Cursor cursor = db.query(TABLE_KPC_PALETTE_COLORS_LIST,columns,null,null,
                null,null,null);
        // moveToFirst returns false on an empty cursor, which skips the do-while. Without this
        // check the body would read from a cursor that has no current row.
        if (cursor.moveToFirst()){
            do {
                ColorPalette_DB colorPalette_db = new ColorPalette_DB();
                // Each position is looked up by column name, so the columns array does not need to
                // stay in step with the order of these reads.
                colorPalette_db.setId(cursor.getString(cursor.getColumnIndex(COLUMN_PALETTE_ID)));
                colorPalette_db.setPalette_code(cursor.getString(cursor.getColumnIndex(COLUMN_PALETTE_CODE)));
                colorPalette_db.setPalette_name(cursor.getString(cursor.getColumnIndex(COLUMN_PALETTE_NAME)));
                colorPalette_db.setPalette_html(cursor.getString(cursor.getColumnIndex(COLUMN_PALETTE_HTML)));
                colorPalette_db.setPalette_r(cursor.getString(cursor.getColumnIndex(COLUMN_PALETTE_R)));
                colorPalette_db.setPalette_g(cursor.getString(cursor.getColumnIndex(COLUMN_PALETTE_G)));
                colorPalette_db.setPalette_b(cursor.getString(cursor.getColumnIndex(COLUMN_PALETTE_B)));
                colorPalette_db.setRough(cursor.getString(cursor.getColumnIndex(COLUMN_PALETTE_ROUGH)));
                colorPalette_db.setSemi(cursor.getString(cursor.getColumnIndex(COLUMN_PALETTE_SEMI)));
                colorPalette_db.setSemi_smooth(cursor.getString(cursor.getColumnIndex(COLUMN_PALETTE_SEMI_SMOOTH)));
                colorPalette_dbList.add(colorPalette_db);
            }while (cursor.moveToNext());
        }
        // The cursor is closed before the database so that no open cursor outlives its connection.
        cursor.close();
        db.close();
        return colorPalette_dbList;
    }


    /**
     * Reads every row of the colour lookup table into ColorData objects, starting from the
     * cursor's last row.
     */
    public List<ColorData> getColorDetails(){
        String[] columns ={COLUMN_USER_ID1, COLUMN_colorNumber, COLUMN_colorCode, COLUMN_colorRelatedNo,
                COLUMN_colorCodeName, COLUMN_IMAGE_URI1};

        List<ColorData> colorsDataList =new ArrayList<>();
        SQLiteDatabase db =this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_KPC_COLORS_LIST,columns,null,null,
                null,null,null);
        // Starting with moveToLast and stepping with moveToPrevious reverses the query's order:
        // rows returned with ids 1, 2 and 3 end up in the list as 3, 2, 1. An empty table makes
        // moveToLast false and leaves the list empty.
        if (cursor.moveToLast()){
            do {
                ColorData colorData =new ColorData();
                colorData.setId(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID1)));
                // The column is declared text but read with getInt, so SQLite converts the stored
                // value; for example, "12" comes back as 12.
                colorData.setColorNumber(cursor.getInt(cursor.getColumnIndex(COLUMN_colorNumber)));
                colorData.setColorCode(cursor.getString(cursor.getColumnIndex(COLUMN_colorCode)));
                colorData.setColorRelatedNo(cursor.getString(cursor.getColumnIndex(COLUMN_colorRelatedNo)));
                colorData.setColorCodeName(cursor.getString(cursor.getColumnIndex(COLUMN_colorCodeName)));
                colorData.setImage(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_URI1)));
                colorsDataList.add(colorData);
            }while (cursor.moveToPrevious());
        }
        cursor.close();
        db.close();
        return colorsDataList;
    }


    /**
     * Inserts one colour set row from the object's 29 getters. user_id is not written, so SQLite
     * assigns the key. Each _grb getter fills the matching colorN_rgb column, and null fields
     * become NULL.
     */
    public void imageColorView(ImageColorView imageColorView){
        SQLiteDatabase db =this.getWritableDatabase();
        ContentValues values =new ContentValues();

        values.put(COLUMN_COLOR1, imageColorView.getColor1());
        values.put(COLUMN_COLOR1_NAME, imageColorView.getColor1_name());
        values.put(COLUMN_COLOR1_SW, imageColorView.getColor1_sw());
        values.put(COLUMN_COLOR1_RGB, imageColorView.getColor1_grb());

        values.put(COLUMN_COLOR2, imageColorView.getColor2());
        values.put(COLUMN_COLOR2_NAME, imageColorView.getColor2_name());
        values.put(COLUMN_COLOR2_SW, imageColorView.getColor2_sw());
        values.put(COLUMN_COLOR2_RGB, imageColorView.getColor2_grb());

        values.put(COLUMN_COLOR3, imageColorView.getColor3());
        values.put(COLUMN_COLOR3_NAME, imageColorView.getColor3_name());
        values.put(COLUMN_COLOR3_SW, imageColorView.getColor3_sw());
        values.put(COLUMN_COLOR3_RGB, imageColorView.getColor3_grb());

        values.put(COLUMN_COLOR4, imageColorView.getColor4());
        values.put(COLUMN_COLOR4_NAME, imageColorView.getColor4_name());
        values.put(COLUMN_COLOR4_SW, imageColorView.getColor4_sw());
        values.put(COLUMN_COLOR4_RGB, imageColorView.getColor4_grb());

        values.put(COLUMN_COLOR5, imageColorView.getColor5());
        values.put(COLUMN_COLOR5_NAME, imageColorView.getColor5_name());
        values.put(COLUMN_COLOR5_SW, imageColorView.getColor5_sw());
        values.put(COLUMN_COLOR5_RGB, imageColorView.getColor5_grb());

        values.put(COLUMN_COLOR6, imageColorView.getColor6());
        values.put(COLUMN_COLOR6_NAME, imageColorView.getColor6_name());
        values.put(COLUMN_COLOR6_SW, imageColorView.getColor6_sw());
        values.put(COLUMN_COLOR6_RGB, imageColorView.getColor6_grb());

        values.put(COLUMN_COLOR7, imageColorView.getColor7());
        values.put(COLUMN_COLOR7_NAME, imageColorView.getColor7_name());
        values.put(COLUMN_COLOR7_SW, imageColorView.getColor7_sw());
        values.put(COLUMN_COLOR7_RGB, imageColorView.getColor7_grb());

        values.put(COLUMN_IMAGE_URI, imageColorView.getImage_uri());

        db.insert(TABLE_COLORS_LIST,null,values);
        db.close();

    }

    /**
     * Reads every colour set row with the same last-to-first walk as getColorDetails. It feeds
     * each colorN_rgb column back into the _grb setter, so an object saved with imageColorView
     * comes back with the same fields plus its assigned user_id.
     */
    public List<ImageColorView> getImageView(){
        String[] columns ={COLUMN_USER_ID, COLUMN_COLOR1, COLUMN_COLOR1_NAME, COLUMN_COLOR1_SW,
                COLUMN_COLOR1_RGB, COLUMN_COLOR2, COLUMN_COLOR2_NAME, COLUMN_COLOR2_SW,
                COLUMN_COLOR2_RGB, COLUMN_COLOR3, COLUMN_COLOR3_NAME, COLUMN_COLOR3_SW,
                COLUMN_COLOR3_RGB, COLUMN_COLOR4, COLUMN_COLOR4_NAME, COLUMN_COLOR4_SW,
                COLUMN_COLOR4_RGB, COLUMN_COLOR5, COLUMN_COLOR5_NAME, COLUMN_COLOR5_SW,
                COLUMN_COLOR5_RGB, COLUMN_COLOR6, COLUMN_COLOR6_NAME, COLUMN_COLOR6_SW,
                COLUMN_COLOR6_RGB, COLUMN_COLOR7, COLUMN_COLOR7_NAME, COLUMN_COLOR7_SW,
                COLUMN_COLOR7_RGB, COLUMN_IMAGE_URI};

        List<ImageColorView> imageColorViewList =new ArrayList<>();
        SQLiteDatabase db =this.getReadableDatabase();

        Cursor cursor = db.query(TABLE_COLORS_LIST,columns,null,null,
                null,null,null);
        if (cursor.moveToLast()){
            do {
                ImageColorView imageColorView =new ImageColorView();
                // The key comes back as text; for example, 4 becomes "4", which is the form
                // deleteColor accepts.
                imageColorView.setUser_id(cursor.getString(cursor.getColumnIndex(COLUMN_USER_ID)));

                imageColorView.setColor1(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR1)));
                imageColorView.setColor1_name(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR1_NAME)));
                imageColorView.setColor1_sw(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR1_SW)));
                imageColorView.setColor1_grb(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR1_RGB)));

                imageColorView.setColor2(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR2)));
                imageColorView.setColor2_name(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR2_NAME)));
                imageColorView.setColor2_sw(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR2_SW)));
                imageColorView.setColor2_grb(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR2_RGB)));

                imageColorView.setColor3(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR3)));
                imageColorView.setColor3_name(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR3_NAME)));
                imageColorView.setColor3_sw(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR3_SW)));
                imageColorView.setColor3_grb(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR3_RGB)));

                imageColorView.setColor4(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR4)));
                imageColorView.setColor4_name(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR4_NAME)));
                imageColorView.setColor4_sw(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR4_SW)));
                imageColorView.setColor4_grb(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR4_RGB)));

                imageColorView.setColor5(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR5)));
                imageColorView.setColor5_name(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR5_NAME)));
                imageColorView.setColor5_sw(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR5_SW)));
                imageColorView.setColor5_grb(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR5_RGB)));

                imageColorView.setColor6(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR6)));
                imageColorView.setColor6_name(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR6_NAME)));
                imageColorView.setColor6_sw(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR6_SW)));
                imageColorView.setColor6_grb(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR6_RGB)));

                imageColorView.setColor7(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR7)));
                imageColorView.setColor7_name(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR7_NAME)));
                imageColorView.setColor7_sw(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR7_SW)));
                imageColorView.setColor7_grb(cursor.getString(cursor.getColumnIndex(COLUMN_COLOR7_RGB)));

                // Filled last, and each object goes into the list only after all 30 fields are
                // set.
                imageColorView.setImage_uri(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_URI)));
                imageColorViewList.add(imageColorView);
            }while (cursor.moveToPrevious());
        }
        cursor.close();
        db.close();
        return imageColorViewList;
    }


    /**
     * Removes the colour set whose key equals userId. userId is passed as a bound argument, not
     * joined into the SQL text. A value that matches no row deletes nothing and raises no error.
     */
    public void deleteColor(String userId){
        SQLiteDatabase db =this.getWritableDatabase();
         db.execSQL("DELETE FROM " +TABLE_COLORS_LIST+" WHERE "+COLUMN_USER_ID+" = ?", new Object[]{userId});
         db.close();
    }


    /**
     * Empties only the palette table; the colour set and lookup tables keep their rows. The table
     * itself stays, so save_palette_color can insert again right away.
     */
    public void deleteAll(){
        SQLiteDatabase db =this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_KPC_PALETTE_COLORS_LIST);
        db.close();
    }

}
