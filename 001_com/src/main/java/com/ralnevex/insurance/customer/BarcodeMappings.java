/*
 * Translates integer barcode format and content-type codes into ML Kit's internal enums, and
 * builds scan options from a format bitmask. Format codes are single-bit flags from 1 to 4096, so
 * one int can select several formats, while type codes run from 0 to 12. Lookups fall back to the
 * unknown enum value for any code without an entry. The module check is cached after its first
 * result, and getModuleName reads through that cache.
 */
package com.ralnevex.insurance.customer;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.google.android.gms.internal.mlkit_vision_barcode.zzpj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpv;
import com.google.android.gms.internal.mlkit_vision_barcode.zzpw;
import com.google.android.gms.internal.mlkit_vision_barcode.zzte;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public final class BarcodeMappings {
    /**
     * Keyed by the same power-of-two flags as mlkitFormats, plus -1 for unknown; getFormat reads
     * it.
     */
    public static final SparseArray<zzpv> formatByCode = new SparseArray<>();
    public static final SparseArray<zzpw> typeByCode;
    /**
     * Null until isModuleAvailable first runs, then holds its cached answer.
     */
    public static final AtomicReference<Boolean> moduleAvailable;
    /**
     * A HashMap's iteration order is unspecified, so the order in which formats reach the
     * collector is not fixed; it has no -1 entry, so unknown never becomes a scan format.
     */
    @SuppressLint({"UseSparseArrays"})
    public static final Map<Integer, zzte> mlkitFormats;

    static {
        formatByCode.put(-1, zzpv.FORMAT_UNKNOWN);
        formatByCode.put(1, zzpv.FORMAT_CODE_128);
        formatByCode.put(2, zzpv.FORMAT_CODE_39);
        formatByCode.put(4, zzpv.FORMAT_CODE_93);
        formatByCode.put(8, zzpv.FORMAT_CODABAR);
        formatByCode.put(16, zzpv.FORMAT_DATA_MATRIX);
        formatByCode.put(32, zzpv.FORMAT_EAN_13);
        formatByCode.put(64, zzpv.FORMAT_EAN_8);
        formatByCode.put(128, zzpv.FORMAT_ITF);
        formatByCode.put(256, zzpv.FORMAT_QR_CODE);
        formatByCode.put(512, zzpv.FORMAT_UPC_A);
        formatByCode.put(1024, zzpv.FORMAT_UPC_E);
        formatByCode.put(2048, zzpv.FORMAT_PDF417);
        formatByCode.put(4096, zzpv.FORMAT_AZTEC);
        typeByCode = new SparseArray<>();
        typeByCode.put(0, zzpw.TYPE_UNKNOWN);
        typeByCode.put(1, zzpw.TYPE_CONTACT_INFO);
        typeByCode.put(2, zzpw.TYPE_EMAIL);
        typeByCode.put(3, zzpw.TYPE_ISBN);
        typeByCode.put(4, zzpw.TYPE_PHONE);
        typeByCode.put(5, zzpw.TYPE_PRODUCT);
        typeByCode.put(6, zzpw.TYPE_SMS);
        typeByCode.put(7, zzpw.TYPE_TEXT);
        typeByCode.put(8, zzpw.TYPE_URL);
        typeByCode.put(9, zzpw.TYPE_WIFI);
        typeByCode.put(10, zzpw.TYPE_GEO);
        typeByCode.put(11, zzpw.TYPE_CALENDAR_EVENT);
        typeByCode.put(12, zzpw.TYPE_DRIVER_LICENSE);
        moduleAvailable = new AtomicReference<>();
        mlkitFormats = new HashMap();
        mlkitFormats.put(1, zzte.CODE_128);
        mlkitFormats.put(2, zzte.CODE_39);
        mlkitFormats.put(4, zzte.CODE_93);
        mlkitFormats.put(8, zzte.CODABAR);
        mlkitFormats.put(16, zzte.DATA_MATRIX);
        mlkitFormats.put(32, zzte.EAN_13);
        mlkitFormats.put(64, zzte.EAN_8);
        mlkitFormats.put(128, zzte.ITF);
        mlkitFormats.put(256, zzte.QR_CODE);
        mlkitFormats.put(512, zzte.UPC_A);
        mlkitFormats.put(1024, zzte.UPC_E);
        mlkitFormats.put(2048, zzte.PDF417);
        mlkitFormats.put(4096, zzte.AZTEC);
    }

    /**
     * For example, getFormat(256) gives FORMAT_QR_CODE, while getFormat(3), which combines two
     * flags, has no entry and gives FORMAT_UNKNOWN.
     */
    public static zzpv getFormat(int i) {
        zzpv format = formatByCode.get(i);
        return format == null ? zzpv.FORMAT_UNKNOWN : format;
    }

    public static zzpw getType(int i) {
        zzpw type = typeByCode.get(i);
        return type == null ? zzpw.TYPE_UNKNOWN : type;
    }

    /**
     * Tests each flag in mlkitFormats against the bitmask: formats 288 is 256 plus 32, so only
     * QR_CODE and EAN_13 are added.
     */
    public static ScanOptions toScanOptions(BarcodeOptions barcodeOptions) {
        ScanOptions build;
        int formats = barcodeOptions.getFormats();
        FormatCollector formatCollector = new FormatCollector();
        // Zero means no restriction, so all thirteen formats are added.
        if (formats == 0) {
            formatCollector.addAll(mlkitFormats.values());
        } else {
            for (Map.Entry<Integer, zzte> entry : mlkitFormats.entrySet()) {
                if ((formats & entry.getKey().intValue()) != 0) {
                    formatCollector.add(entry.getValue());
                }
            }
        }
        ScanOptionsBuilder scanOptionsBuilder = new ScanOptionsBuilder();
        scanOptionsBuilder.setFormats(formatCollector.build());
        build = scanOptionsBuilder.build();
        return build;
    }

    /**
     * The first call asks ModuleChecker about the ModuleManager's module info and stores the
     * result; later calls return the stored Boolean without checking again.
     */
    public static boolean isModuleAvailable() {
        if (moduleAvailable.get() != null) {
            return moduleAvailable.get().booleanValue();
        }
        boolean isAvailable = ModuleChecker.isAvailable(ModuleManager.getInstance().getModuleInfo());
        moduleAvailable.set(Boolean.valueOf(isAvailable));
        return isAvailable;
    }

    /**
     * Returns the short name when the module is available and the full play-services name
     * otherwise; calling it may trigger and cache the module check.
     */
    public static String getModuleName() {
        boolean isModuleAvailable = isModuleAvailable();
        String str = "play-services-mlkit-barcode-scanning";
        if (true == isModuleAvailable) {
            str = "barcode-scanning";
        }
        return str;
    }

    /**
     * Wraps the load event in LoadEventData and logs it under the ON_DEVICE_BARCODE_LOAD event
     * kind.
     */
    public static void logLoadEvent(EventLogger eventLogger, zzpj loadEvent) {
        eventLogger.log(new LoadEventData(loadEvent), zzpk.ON_DEVICE_BARCODE_LOAD);
    }
}
