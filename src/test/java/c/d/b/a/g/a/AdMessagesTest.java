/*
 * Reflection-driven checks over the ad message classes and their enums. For each type, the tests
 * read static fields and methods by name, call message.a with each un.zze constant, and compare
 * the returned objects by identity and type.
 */
package c.d.b.a.g.a;

import org.junit.Test;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** The ad message types: default instances, builders, parsers and enums, as their code says. */
public class AdMessagesTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void eachMessageHasOneDefaultInstanceOneParserAndBuildsNewInstances() throws Exception {
        // The list is written out by hand, so a message class is covered only once it is added
        // here.
        for (Class type : new Class[]{AdContext.class, AdEventBatch.class, AdFormatEvent.class,
                AdLoadRecord.class, AdSessionReport.class, AdSessionSummary.class, AdStatsBatch.class,
                AdUnitInfo.class, Coordinates.class, Dimensions.class, NetworkStatus.class, PlaybackReport.class,
                TimeRange.class, VideoError.class, VideoErrorEvent.class, VideoEvent.class, VideoLoadEvent.class,
                VideoProgressEvent.class, VideoStartEvent.class, VideoStopEvent.class}) {
            un message = (un) type.getField("DEFAULT_INSTANCE").get(null);
            assertSame(message, type.getMethod("getDefaultInstance").invoke(null));
            assertSame(message, un.getDefault(type));
            assertSame(message, message.a(un.zze.f, null, null));
            assertSame(message, ((un.Schema) message.a(un.zze.c, null, null)).defaultInstance);
            assertEquals((byte) 1, message.a(un.zze.a, null, null));
            assertNull(message.a(un.zze.b, null, null));

            // PARSER is nulled first so the next call has to create it. The assertions then show
            // it is stored back in the field and handed back unchanged on every later call.
            type.getField("PARSER").set(null, null);
            ko parser = (ko) message.a(un.zze.g, null, null);
            assertSame(parser, type.getField("PARSER").get(null));
            assertSame(parser, message.a(un.zze.g, null, null));
            assertSame(message, parser.a());
            // Only types with a public static parser() method are checked this way. The class name
            // is passed as the assertion message, so a failure names the type.
            for (Method method : type.getMethods()) {
                if (method.getName().equals("parser")) {
                    assertSame(type.getName(), parser, method.invoke(null));
                }
            }

            // Both the zze.d call and builder.build() must yield new objects of the exact type,
            // and two builds must differ, so neither path hands back the shared default instance.
            Object fresh = message.a(un.zze.d, null, null);
            assertSame(type, fresh.getClass());
            assertNotSame(message, fresh);
            un.zza builder = (un.zza) message.a(un.zze.e, null, null);
            // The builder must be the nested class named Builder of the same type.
            assertEquals(type.getName() + "$Builder", builder.getClass().getName());
            Object built = builder.build();
            assertSame(type, built.getClass());
            assertNotSame(message, built);
            assertNotSame(built, builder.build());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void enumsFindTheirValuesByNumberAndVerifyOnlyKnownNumbers() throws Exception {
        for (Class<?> type : new Class<?>[]{NetworkStatus.NetworkType.class, NetworkStatus.CellularNetworkType.class,
                VideoError.VideoErrorCode.class, AdFormatEvent.AdFormat.class}) {
            yn<xn> map = (yn<xn>) type.getField("VALUE_MAP").get(null);
            zn verifier = (zn) type.getMethod("getVerifier").invoke(null);
            // Numbers from -1 to 12 probe below, inside and above the range the constants use,
            // including numbers with no constant.
            for (int number = -1; number <= 12; number++) {
                xn expected = null;
                for (Object value : type.getEnumConstants()) {
                    // expected ends as the constant the scan matches to number, or null when none
                    // matches. forNumber, VALUE_MAP and the verifier must all agree with it.
                    expected = ((xn) value).u() == number ? (xn) value : expected;
                }
                assertSame(expected, type.getMethod("forNumber", int.class).invoke(null, number));
                assertSame(expected, map.a(number));
                assertEquals(expected != null, verifier.a(number));
            }
        }
        // Two pinned numbers keep the loop honest: if the scan matched nothing, every lookup would
        // be null and the loop would still pass.
        assertSame(NetworkStatus.CellularNetworkType.LTE, NetworkStatus.CellularNetworkType.forNumber(4));
        assertEquals(10, AdFormatEvent.AdFormat.BANNER_SEARCH_ADS.u());
    }
}
