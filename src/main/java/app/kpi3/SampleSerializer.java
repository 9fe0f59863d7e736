/*
 * Converts sample records to and from a ';'-separated text form, one record per line. serializeAll
 * prefixes each record with an IFS marker and writes its fields in a fixed order through
 * serialize, leaving absent values as empty fields. deserialize splits the text on newlines and
 * ';', reads fields by fixed index into SampleRecord.Builder using tolerant parsers, and wraps the
 * outcome in a StatsAggregator. Reading is all or nothing: one bad line yields a failed result
 * with no samples.
 */
package app.kpi3;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import util.log.Log2;

public final class SampleSerializer {
    /**
     * Bounds-checked raw read: an index past the end gives null, while an empty field inside the
     * line gives the empty string. String.split drops trailing empty strings, so empty fields at
     * the end of a line also read as null; for example, "IFS;1;2.0;;" splits into 3 fields, so
     * index 3 is null.
     */
    private String fieldAt(String[] fields, int index) {
        if (fields.length > index) {
            return fields[index];
        }
        return null;
    }

    /**
     * Strict reader for a required field with no bounds check. A missing field throws
     * ArrayIndexOutOfBoundsException and bad text throws NumberFormatException, and either one
     * makes deserialize fail the whole input.
     */
    private Double parseDouble(String[] fields, int index) {
        return Double.valueOf(fields[index].trim());
    }

    /**
     * Null becomes an empty field, so a missing value never appears as the text "null" and later
     * field positions stay aligned.
     */
    private String toStringOrEmpty(Object value) {
        if (value == null) {
            return "";
        }
        return String.valueOf(value);
    }

    /**
     * Writes the record's fields in a fixed order, each followed by ';' except the last, so every
     * line has the same field count whichever values are null. Reordering, adding or removing any
     * append shifts every later field position for a reader.
     */
    private String serialize(SampleRecord record) {
        StringBuilder sb = new StringBuilder();
        // The first two values are appended directly, without the null-to-empty step used for all
        // the others.
        sb.append(record.N0());
        sb.append(";");
        sb.append(record.L0());
        sb.append(";");
        sb.append(toStringOrEmpty(record.S0()));
        sb.append(";");
            sb.append(toStringOrEmpty(record.c()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.O0()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.A0()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.V()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.O()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.S()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.T()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.K()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.R()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.I()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.X()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.b0()));
            sb.append(";");
            // This slot always holds an empty value and only keeps the field positions that follow
            // it in place.
            sb.append("");
            sb.append(";");
            sb.append(toStringOrEmpty(record.M()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.d0()));
            sb.append(";");
            sb.append("");
            sb.append(";");
            sb.append(toStringOrEmpty(record.f0()));
            sb.append(";");
            sb.append("");
            sb.append(";");
            sb.append(toStringOrEmpty(record.h0()));
            sb.append(";");
            sb.append("");
            sb.append(";");
            sb.append(toStringOrEmpty(record.o0()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.J0()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.F()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.D()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.p()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.x()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.B()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.z()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.i()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.a()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.e()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.Q0()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.g()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.K0()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.Z()));
            sb.append(";");
            sb.append(toStringOrEmpty(record.j0()));
            sb.append(";");
        sb.append(toStringOrEmpty(record.E()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.G()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.Q()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.P()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.C()));
        sb.append(";");
        // The boolean values are boxed so they go through the same helper, and they always come
        // out as true or false, never as an empty field.
        sb.append(toStringOrEmpty(Boolean.valueOf(record.J())));
        sb.append(";");
        sb.append(toStringOrEmpty(record.l()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.r()));
        sb.append(";");
        sb.append(toStringOrEmpty(Boolean.valueOf(record.N())));
        sb.append(";");
        sb.append(toStringOrEmpty(record.v()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.t()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.h()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.n()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.u()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.j()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.L()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.H()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.i0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.k0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.D0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.A()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.r0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.Y()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.g0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.C0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.H0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.G0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.E0()));
        sb.append(";");
        // This field is written as the code returned by EnumMappers.dslTypeToCode, not as the
        // value of m() itself.
        sb.append(toStringOrEmpty(EnumMappers.dslTypeToCode(record.m())));
        sb.append(";");
        sb.append(toStringOrEmpty(record.t0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.P0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.x0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.T0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.v0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.R0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.B0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.d()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.z0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.b()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.y()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.F0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.s()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.y0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.l0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.w0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.u0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.s0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.q0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.k()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.I0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.o()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.n0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.q()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.p0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.m0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.f()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.e0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.M0()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.w()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.W()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.U()));
        sb.append(";");
        sb.append(toStringOrEmpty(record.c0()));
        sb.append(";");
        // The last field has no trailing separator; serializeAll adds the closing separators and
        // the newline.
        sb.append(toStringOrEmpty(record.a0()));
        return sb.toString();
    }

    /**
     * Strict like parseDouble; the trim is needed because Integer.valueOf rejects surrounding
     * spaces, so " 7 " reads as 7 only after trimming.
     */
    private Integer parseInteger(String[] fields, int index) {
        return Integer.valueOf(fields[index].trim());
    }

    /**
     * Boolean.valueOf returns true only for "true" in any letter case and false for anything else,
     * including empty text; a missing field gives null.
     */
    private Boolean parseBoolean(String[] fields, int index) {
        if (fields.length > index) {
            try {
                return Boolean.valueOf(fields[index]);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Optional double: missing or unparseable text, including an empty field, gives null instead
     * of failing the line. Double.valueOf itself ignores surrounding whitespace.
     */
    private Double parseDoubleSafe(String[] fields, int index) {
        if (fields.length > index) {
            try {
                return Double.valueOf(fields[index]);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Optional float, trimmed first; a missing or unparseable field gives null.
     */
    private Float parseFloat(String[] fields, int index) {
        if (fields.length > index) {
            try {
                return Float.valueOf(fields[index].trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Optional integer without trimming: Integer.valueOf rejects spaces, so " 5" gives null here,
     * as does an empty field.
     */
    private Integer parseIntegerSafe(String[] fields, int index) {
        if (fields.length > index) {
            try {
                return Integer.valueOf(fields[index]);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Optional long, following the same rules as parseIntegerSafe: no trim, and empty or
     * unparseable text gives null.
     */
    private Long parseLong(String[] fields, int index) {
        if (fields.length > index) {
            try {
                return Long.valueOf(fields[index]);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    // One line per sample: the "IFS" marker followed by the sample fields, separated by ';'.
    public String serializeAll(List samples) {
        // Each line is "IFS;" plus the fields plus ";;" and a newline; for example, fields a and b
        // give "IFS;a;b;;\n". An empty list gives the empty string, and any element that is not a
        // SampleRecord makes the loop throw ClassCastException.
        StringBuilder sb = new StringBuilder();
        for (SampleRecord sample : (List<SampleRecord>) samples) {
            sb.append("IFS");
            sb.append(";");
            sb.append(serialize(sample));
            sb.append(";");
            sb.append(";");
            sb.append("\n");
        }
        return sb.toString();
    }

    /**
     * Field 0 holds the marker and is never read, so reading starts at index 1. Index 1 must be an
     * integer and index 2 a double, and both are required. Null or empty input returns a
     * successful result with no samples.
     */
    public StatsAggregator deserialize(String samplesStr) {
        StatsAggregator statsProcessor;
        // Collects the built samples; this list is returned only if every line parses.
        ArrayList arrayList = new ArrayList();
        if (!TextUtils.isEmpty(samplesStr)) {
            // split drops a trailing empty element, so the final newline written by serializeAll
            // adds no extra line. A blank line in the middle, however, yields a single empty field
            // and fails at index 1.
            for (String sample : samplesStr.split("\n")) {
                String[] split = sample.split(";");
                try {
                    Integer valueOf = parseInteger(split, 1);
                    // The third builder argument is the current clock time, not a value read from
                    // the line.
                    SampleRecord.Builder builder = new SampleRecord.Builder(valueOf, parseDouble(split, 2), System.currentTimeMillis());
                    builder.t0(parseIntegerSafe(split, 94));
                    builder.S(parseDoubleSafe(split, 3));
                    builder.X(parseDoubleSafe(split, 4));
                    builder.M(parseDoubleSafe(split, 5));
                    // Text fields are copied raw through fieldAt, so they keep any surrounding
                    // spaces, and an empty field inside the line stays empty rather than null.
                    builder.Q(fieldAt(split, 6));
                    builder.i(parseIntegerSafe(split, 7));
                    builder.c(parseIntegerSafe(split, 8));
                    builder.h(parseIntegerSafe(split, 10));
                    builder.g(parseIntegerSafe(split, 9));
                    builder.a(parseIntegerSafe(split, 11));
                    builder.f(parseIntegerSafe(split, 12));
                    builder.U0(parseIntegerSafe(split, 13));
                    builder.j(parseIntegerSafe(split, 14));
                    builder.l(parseIntegerSafe(split, 15));
                    builder.b(parseIntegerSafe(split, 17));
                    builder.G(parseFloat(split, 18));
                    builder.N(parseFloat(split, 20));
                    builder.T(parseFloat(split, 22));
                    builder.i0(fieldAt(split, 24));
                    builder.v0(fieldAt(split, 25));
                    builder.w(parseIntegerSafe(split, 26));
                    builder.B0(fieldAt(split, 27));
                    builder.y0(fieldAt(split, 28));
                    builder.N0(parseIntegerSafe(split, 29));
                    builder.v(parseIntegerSafe(split, 30));
                    builder.u(parseIntegerSafe(split, 31));
                    builder.e0(fieldAt(split, 32));
                    builder.I(parseLong(split, 36));
                    builder.k(parseIntegerSafe(split, 38));
                    builder.m(parseIntegerSafe(split, 39));
                    builder.S0(parseIntegerSafe(split, 40));
                    builder.T0(parseIntegerSafe(split, 41));
                    builder.e(parseIntegerSafe(split, 42));
                    builder.d(parseIntegerSafe(split, 43));
                    builder.R0(parseIntegerSafe(split, 44));
                    Boolean parseBoolean = parseBoolean(split, 45);
                    // A missing field, or any text other than "true", sets false here.
                    builder.K(parseBoolean != null ? parseBoolean.booleanValue() : false);
                    builder.H0(parseIntegerSafe(split, 46));
                    builder.L0(parseIntegerSafe(split, 47));
                    Boolean parseBoolean2 = parseBoolean(split, 48);
                    builder.R(parseBoolean2 != null ? parseBoolean2.booleanValue() : false);
                    builder.u(parseIntegerSafe(split, 49));
                    builder.t(parseIntegerSafe(split, 50));
                    builder.q(parseIntegerSafe(split, 51));
                    builder.s(parseIntegerSafe(split, 52));
                    builder.O0(parseIntegerSafe(split, 53));
                    builder.r(parseIntegerSafe(split, 54));
                    builder.E(parseBoolean(split, 55));
                    builder.x(parseIntegerSafe(split, 56));
                    builder.n0(parseIntegerSafe(split, 57));
                    builder.q0(parseIntegerSafe(split, 58));
                    builder.p(parseIntegerSafe(split, 59));
                    builder.Q0(parseIntegerSafe(split, 60));
                    builder.o(parseIntegerSafe(split, 61));
                    builder.U(parseIntegerSafe(split, 62));
                    builder.k0(parseIntegerSafe(split, 63));
                    builder.J0(parseIntegerSafe(split, 64));
                    builder.s0(fieldAt(split, 65));
                    builder.a0(fieldAt(split, 66));
                    builder.W(fieldAt(split, 67));
                    Integer parseIntegerSafe = parseIntegerSafe(split, 68);
                    // A missing or non-numeric code falls back to DslType.UNKNOWN; a parsed code
                    // is converted through EnumMappers.toDslType.
                    builder.y(parseIntegerSafe != null ? EnumMappers.toDslType(parseIntegerSafe.intValue()) : NetworkStateEnums.DslType.UNKNOWN);
                    builder.h0(parseLong(split, 69));
                    builder.u0(parseLong(split, 70));
                    builder.f0(parseDoubleSafe(split, 71));
                    builder.j0(parseDoubleSafe(split, 72));
                    builder.l0(parseLong(split, 73));
                    builder.x0(parseLong(split, 74));
                    builder.r0(parseLong(split, 75));
                    builder.D0(parseLong(split, 76));
                    builder.o0(parseLong(split, 77));
                    builder.A0(parseLong(split, 78));
                    builder.m0(fieldAt(split, 79));
                    builder.p0(fieldAt(split, 80));
                    builder.b0(parseDoubleSafe(split, 81));
                    builder.F0(parseIntegerSafe(split, 82));
                    builder.n(parseIntegerSafe(split, 83));
                    builder.C0(parseIntegerSafe(split, 84));
                    builder.z0(parseIntegerSafe(split, 85));
                    builder.w0(parseIntegerSafe(split, 86));
                    builder.J(fieldAt(split, 87));
                    builder.i0(fieldAt(split, 88));
                    builder.F(parseDoubleSafe(split, 89));
                    builder.P(parseLong(split, 90));
                    builder.Z(parseLong(split, 91));
                    builder.V(parseLong(split, 92));
                    builder.d0(parseLong(split, 93));
                    builder.t0(parseIntegerSafe(split, 94));
                    builder.t0(parseIntegerSafe(split, 95));
                    builder.g0(parseIntegerSafe(split, 96));
                    builder.M0(parseIntegerSafe(split, 97));
                    builder.P0(parseIntegerSafe(split, 98));
                    builder.O(parseIntegerSafe(split, 99));
                    builder.H(parseIntegerSafe(split, 100));
                    builder.c0(parseIntegerSafe(split, 101));
                    builder.Y(parseIntegerSafe(split, 102));
                    arrayList.add(builder.build());
                } catch (Exception e) {
                    // Any exception on any line ends the whole parse: samples already built from
                    // earlier lines are discarded, and the result carries the exception with an
                    // empty list.
                    Log2.warning("V3D-KPI-POSTPROCESSING", "Failed to deserialize sample results fo reason = " + e);
                    statsProcessor = new StatsAggregator(e, new ArrayList<>());
                    return statsProcessor;
                }
            }
        }
        return new StatsAggregator(null, arrayList);
    }

    /**
     * Result of deserialize, where success means only that the error is null. Every result that
     * deserialize builds gets a fresh list, so the samples are never null. As a non-static inner
     * class, each instance keeps a reference to the SampleSerializer that created it.
     */
    public class StatsAggregator {
        private final Throwable error;
        private final ArrayList samples;

        StatsAggregator(Throwable error, ArrayList samples) {
            this.error = error;
            this.samples = samples;
        }

        public Throwable getError() {
            return error;
        }

        public ArrayList getSamples() {
            return samples;
        }

        public boolean isSuccess() {
            return error == null;
        }
    }
}
