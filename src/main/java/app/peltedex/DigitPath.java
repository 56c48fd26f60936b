/*
 * A LinkedList of DigitNodes filled by DigitNode.traverseDF and ordered so that it can key the
 * TreeMap that groups alike subtrees in DigitNode.compact.
 */
package app.peltedex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

public class DigitPath extends LinkedList implements Comparable {
    public DigitPath() {}

    public DigitPath(Collection<? extends DigitNode> nodes) {
        super(nodes);
    }

    @Override
    public int compareTo(Object o) {
        return this.compareTo((DigitPath)o);
    }
    /**
     * The first nodes compare by properties only, so subtrees whose roots differ only in digit
     * compare equal; later nodes use the full DigitNode order. A path that is a prefix of the
     * other sorts first.
     */
    public int compareTo(DigitPath other) {
        Iterator iter = this.iterator();
        Iterator iterOther = other.iterator();
        int size = 0;
        while (iter.hasNext() && iterOther.hasNext()) {
            DigitNode node1 = (DigitNode)iter.next();
            DigitNode node2 = (DigitNode)iterOther.next();
            int res = 0;
            if (size == 0) {
                res = DigitNode.compareProperties(node1, node2);
            } else {
                res = node1.compareTo(node2);
            }
            if (res != 0) {
                return res;
            } else {
                size++;
            }
        }
        if (iterOther.hasNext()) {
            return -1;
        }
        if (iter.hasNext()) {
            return 1;
        }
        return 0;
    }
}
