// Stand-in for protobuf-lite's ProtobufList: a repeated field.
package c.d.b.a.g.a;

import java.util.ArrayList;

/**
 * This list never becomes immutable, while protobuf's lists reject changes once made immutable.
 */
public class Bn<E> extends ArrayList<E> {
}
