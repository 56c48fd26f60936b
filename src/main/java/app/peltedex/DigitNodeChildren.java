/*
 * Holds one node's children in two stores: a Hashtable of single-digit children keyed by digit,
 * and a TreeSet of multi-digit set children in DigitNode order. getMatch checks the exact key
 * first and then scans the sets. insert keeps sets from partly overlapping, so a scan has a clear
 * order. Both stores are created on first insert.
 */
package app.peltedex;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

public class DigitNodeChildren {
    public Hashtable childrenByDigit = null;
    public TreeSet multiDigitChildren = null;
    
    /**
     * An exact single-digit child wins; otherwise the first set containing the digit wins, in sort
     * order. With [34] and [3-5] present, 3 matches [34], because subsets sort first.
     */
    public DigitNode getMatch(String digit) {
        if (childrenByDigit != null) {
            DigitNode node = (DigitNode)childrenByDigit.get(digit);
            if (node != null) {
                return node;
            }
        }
        if (multiDigitChildren != null) {
            for (Iterator iter = multiDigitChildren.iterator() ; iter.hasNext() ; ) {
                DigitNode child = (DigitNode)iter.next();
                if (child.isMatch(digit)) {
                    return child;
                }
            }
        }
        return null;
    }
    /**
     * Returns the node that ends up in the store, which is the existing child when an equal one is
     * already there.
     */
    public DigitNode insert(DigitNode node) throws DigitException {
        if (node.isSingleNode()) {
            // A fresh table is empty, so the duplicate check is skipped.
            if (childrenByDigit == null) {
                childrenByDigit = new Hashtable();
            } else {
                DigitNode child = (DigitNode)childrenByDigit.get(node.getDigit());
                if (child != null) {
                    // An existing child without properties adopts the new node's; if only the
                    // existing child has them, they are kept. When both have properties, the
                    // existing child stays if compareDigit finds them equal, otherwise
                    // DigitException.
                    if (child.properties == null) {
                        if (node.properties != null) {
                            child.properties = node.properties;
                        }
                    } else if (node.properties == null) {
                    } else if (DigitNode.compareDigit(child, node) == 0) {
                    } else {
                        throw new DigitException(node.properties.toString() + " is duplicate with " + child.properties.toString());
                    }
                    return child;
                }
            }
            childrenByDigit.put(node.getDigit(), node);
            return node;
        } else {
            if (multiDigitChildren == null) {
                multiDigitChildren = new TreeSet();
                multiDigitChildren.add(node);
            } else {
                for (Iterator iter = multiDigitChildren.iterator() ; iter.hasNext() ; ) {
                    DigitNode child = (DigitNode)iter.next();
                    // Equal digit sets merge properties as single digits do, but if both sets
                    // carry properties DigitException is thrown.
                    if (child.equals(node)) {
                        if (child.properties == null) {
                            if (node.properties != null) {
                                child.properties = node.properties;
                            }
                        } else if (node.properties == null) {
                        } else {
                            throw new DigitException(node.properties.toString() + " is duplicate with " + child.properties.toString());
                        }
                        return child;
                    }
                    // Containment and disjoint sets are allowed; partial overlap, e.g. inserting
                    // [56] beside [3-5], throws.
                    if (child.collide(node)) {
                        throw new DigitException("Can't insert to list, because " +
                                "\"" + node.getDigit() + "\" collide with \"" + child.getDigit() + "\"");
                    }
                }
                multiDigitChildren.add(node);
            }
            return node;
        }
    }
    /**
     * Merges both stores into one array sorted by DigitNode.compareTo, with single digits first.
     */
    public DigitNode[] toArray() {
        TreeSet children = new TreeSet();
        if (this.childrenByDigit != null) {
            children.addAll(this.childrenByDigit.values());
        }
        if (this.multiDigitChildren != null) {
            children.addAll(this.multiDigitChildren);
        }
        return (DigitNode[])children.toArray(new DigitNode[]{});
    }
}
