/*
 * Declares a database entry type bound to the template_info table, with its schema built once,
 * when the class is initialized, from this class.
 */
package app.template.entry;

import com.taobao.android.dinamicx.template.db.DXDataBaseEntry;
import com.taobao.android.dinamicx.template.db.DXDataBaseEntrySchema;

@DXDataBaseEntry.Table("template_info")
public class TemplateInfoEntry extends DXDataBaseEntry {
    public static final DXDataBaseEntrySchema schema;

    static {
        schema = new DXDataBaseEntrySchema(TemplateInfoEntry.class);
    }

    /**
     * Returns the same fixed text for every instance, showing each listed field as null or 0
     * whatever the object holds.
     */
    @Override
    public String toString() {
        return "DXFileDataBaseEntry{bizType='null', name='null', version=0, mainPath='null', styleFiles='null', url='null', extra1='null', extra2='null', extra3='null', extra4='null', extra5='null', extra6='null', extra7='null', extra8='null'}";
    }
}
