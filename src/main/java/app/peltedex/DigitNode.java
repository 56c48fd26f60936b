/*
 * Builds a prefix tree of digit patterns in which each node holds one position's spec: a digit,
 * one of the keys N, X or Y, or a bracket set such as 3-5. Each spec is expanded into a set of
 * single digits. addChild attaches children through DigitNodeChildren, which merges duplicates and
 * rejects partly overlapping siblings, and sets parent and depth on the node actually kept.
 * lookupChildNodesHavingDesc walks a key one character at a time and returns the deepest node that
 * carries properties. compact folds sibling subtrees that look alike into one node, grouping them
 * by DigitPath order, which rests on compareTo.
 */
package app.peltedex;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class DigitNode implements Comparable {
    /**
     * Set by addChild and copied in compact; null on a root, which is where the walk in
     * getFullDigit stops.
     */
    public DigitNode parent;
    /**
     * A root stays at 0, and addChild gives each child its parent's depth plus one.
     */
    public int depth;
    /**
     * Raw spec as given, e.g. "3-5" or "N"; null on a bare root, whose display string is then
     * empty.
     */
    public String digit;
    /**
     * One-character digit strings from DigitSetCache, shared by every node whose spec normalises
     * to the same digits, so changing it in place changes them all.
     */
    public Set digitSet;
    public String orderedDigits;
    public DigitNodeChildren children = null;
    /**
     * Payload; a node with non-null properties counts as a hit in lookupChildNodesHavingDesc and
     * takes part in the duplicate checks on insert.
     */
    public Properties properties = null;

    /**
     * Leaves digit, digitSet and orderedDigits null; compact fills them by hand, and most methods
     * need digitSet set before use.
     */
    public DigitNode() {}

    // constructor 에서 확장자가 어긋나지 않고 모두 유효한 값인지 체크해야 한다.
    public DigitNode(String digit) throws DigitException {
        this.digit = digit;
        // Both calls parse the spec, so an unknown character or a reversed range throws
        // DigitException before the node is usable.
        this.orderedDigits = DigitParser.getOrderedDigit(digit);
        this.digitSet = DigitSetCache.getInstance().getSet(digit);
    }
    public DigitNode(String digit, Properties properties) throws DigitException {
        this(digit);
        this.properties = properties;
    }
    public int getDepth() {
        return this.depth;
    }
    public String getDigit() {
        return this.digit;
    }
    public Set<String> getDigitSet() {
        return this.digitSet;
    }
    /**
     * Single digits and the keys N, X and Y show bare, and any other multi-digit spec is
     * bracketed: digit "3-5" shows as [3-5], while "N" stays N.
     */
    public String getDisplayString() {
        if (digit == null) {
            return "";
        } else if (isSingleNode() || DigitParser.isExtendDigit(digit)) {
            return digit;
        } else {
            return "[" + this.digit + "]";
        }
    }
    /**
     * Prepends each ancestor's display string up to the root, e.g. root(null) → 0 → 3-5 gives
     * 0[3-5].
     */
    public String getFullDigit() {
        StringBuffer retString = new StringBuffer();
        DigitNode node = this;
        while (node != null) {
            retString.insert(0, node.getDisplayString());
            node = node.parent;
        }
        return retString.toString();
    }
    public String getOrderedDigits() {
        return orderedDigits;
    }
    public DigitNode getParentNode() {
        return parent;
    }
    public DigitNodeChildren getChildNodes() {
        return children;
    }
    public DigitNode getMatchChild(String digit) {
        if (children == null) {
            return null;
        } else {
            return children.getMatch(digit);
        }
    }
    /**
     * Never null: a leaf gives an empty array, otherwise the children come in compareTo order.
     */
    public DigitNode[] getChildren() {
        if (children == null) {
            return new DigitNode[]{};
        } else {
            return children.toArray();
        }
    }
    /**
     * insert may hand back an existing equal child with merged properties, so callers must
     * continue from the returned node; that node is the one given parent and depth. Throws
     * DigitException on a property clash or a collision.
     */
    public DigitNode addChild(DigitNode node) throws DigitException {
        if (children == null) {
            children = new DigitNodeChildren();
        }
        DigitNode child = children.insert(node);
        child.parent = this;
        child.depth = this.depth + 1;
        return child;
    }

    public Properties getProperties() {
        return properties;
    }
    public boolean isSingleNode() {
        return this.digitSet.size() == 1;
    }

    /**
     * Overloads rather than overrides Object.equals and compares only digit sets, so "3-5" and
     * "345" are equal; hash-based collections do not use it.
     */
    public boolean equals(DigitNode other) {
        return this.digitSet.equals(other.digitSet);
    }

    public boolean isMatch(String digit) {
        return this.digitSet.contains(digit);
    }

    /**
     * Superset test against another spec; an unparseable spec yields false.
     */
    public boolean contains(String digit) {
        Set digitSet = null;
        try {
            digitSet = DigitSetCache.getInstance().getSet(digit);
        } catch (Exception e) {
            return false;
        }
        if (digitSet == null) {
            return false;
        }
        return this.digitSet.containsAll(digitSet);
    }
    public boolean contains(DigitNode other) {
        return this.digitSet.containsAll(other.digitSet);
    }
    /**
     * True when the two digit sets share nothing; an unparseable spec counts as disjoint.
     */
    public boolean exclusive(String digit) {
        Set digitSet = null;
        try {
            digitSet = DigitSetCache.getInstance().getSet(digit);
        } catch (Exception e) {
            return true;
        }
        if (digitSet == null) {
            return true;
        }
        for (Iterator iter = this.digitSet.iterator() ; iter.hasNext() ; ) {
            String key = (String)iter.next();
            if (digitSet.contains(key)) {
                return false;
            }
        }
        return true;
    }

    public boolean exclusive(DigitNode other) {
        for (Iterator iter = this.digitSet.iterator() ; iter.hasNext() ; ) {
            String key = (String)iter.next();
            if (other.digitSet.contains(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collision means partial overlap: {3,4,5} and {5,6} share 5 but neither holds the other, so
     * the result is true; {3,4} inside {3,4,5}, or {1} against {5,6}, gives false.
     */
    public boolean collide(DigitNode other) {
        return !(this.contains(other) 
                || other.contains(this)
                || this.exclusive(other));
    }

    // Merges sibling children whose subtrees are identical into one multi-digit child.
    public void compact() throws DigitException {
        DigitNode[] children = getChildren();
        if (children == null || children.length == 0) {
            return;
        }
        // Children are compacted first (post-order) and then grouped by their depth-first
        // DigitPath. DigitPath compares the first node by properties only, so siblings with
        // different digits but equal properties and equal subtrees land in one TreeSet.
        TreeMap children2Compact = new TreeMap();
        for (DigitNode child : this.getChildren()) {
            child.compact();
            DigitPath names = child.traverseDF();
            TreeSet tempSet = (TreeSet)children2Compact.get(names);
            if (tempSet == null) {
                tempSet = new TreeSet();
                children2Compact.put(names, tempSet);
            }
            tempSet.add(child);
        }
        // No group has two members, so nothing merges and the current children are kept.
        if (children.length == children2Compact.size()) {
            return;
        }
        
        DigitNodeChildren newChildren = new DigitNodeChildren();
        for (Iterator iter = children2Compact.entrySet().iterator() ; iter.hasNext() ; ) {
            Map.Entry entry = (Map.Entry)iter.next();
            TreeSet tempChildren = (TreeSet)entry.getValue();
            DigitNode newChild = null;
            if (tempChildren.size() == 1) {
                DigitNode[] temp = (DigitNode[])tempChildren.toArray(new DigitNode[]{});
                newChild = newChildren.insert(temp[0]);
            } else {
                // The merged digit is the members' specs joined in sort order: leaves 3 and 4 with
                // equal properties become 34, shown as [34]. Properties, children, parent and
                // depth are taken from the last member; the other members' subtrees are equal by
                // DigitPath.
                newChild = new DigitNode();
                newChild.digit = "";
                for (Iterator iterChildren = tempChildren.iterator() ; iterChildren.hasNext() ; ) {
                    DigitNode child = (DigitNode)iterChildren.next();
                    newChild.digit = newChild.digit + child.digit;
                    newChild.properties = child.properties;
                    newChild.children = child.children;
                    newChild.parent = child.parent;
                    newChild.depth = child.depth;
                }
                // The joined spec is parsed again, so it must itself be valid for getOrderedDigit,
                // otherwise DigitException is thrown.
                newChild.orderedDigits = DigitParser.getOrderedDigit(newChild.digit);
                newChild.digitSet = DigitSetCache.getInstance().getSet(newChild.digit);
                newChildren.insert(newChild);
                // Reattaches the adopted grandchildren to the merged node.
                for (DigitNode child : newChild.getChildren()) {
                    child.parent = newChild;
                }
            }
        }
        this.children = newChildren;
    }

    /**
     * Longest-prefix match that follows one child per key character and remembers the last node
     * with properties. With a tree 0→1→2 where only 1 has properties, key 0129 matches 0, 1 and 2,
     * fails on 9 and returns node 1. An empty key, or a walk that meets no properties, gives null.
     */
    public DigitNode lookupChildNodesHavingDesc(String key) {
        DigitNode matched = null;
        DigitNode current = this;
        for (int i = 0 ; i < key.length() ; i++) {
            current = current.getMatchChild(key.substring(i, i+1));
            if (current == null) {
                break;
            }
            if (current.getProperties() != null) {
                matched = current;
            }
        }
        return matched;
    }

    /**
     * Pre-order list of this node and all its descendants, children in sort order; compact uses it
     * as the grouping key.
     */
    public DigitPath traverseDF() {
        DigitPath names = new DigitPath();
        visitDF(0, names);
        return names;
    }
    public void visitDF(int depth, DigitPath names) {
        names.add(this);
        for (DigitNode child : this.getChildren()) {
            child.visitDF(depth + 1, names);
        }
    }

    public String toString() {
        StringBuffer retString = new StringBuffer();
        retString.append("depth=").append(this.depth).append(", digit=").append(this.digit);
        if (properties != null) {
            retString.append(" ").append(properties.toString());
        }
        return retString.toString();
    }
    /**
     * Four spaces of indent, then the full digit path and the properties.
     */
    public String toStringWithDepth() {
        StringBuffer retString = new StringBuffer();
        retString.append(String.format("%4s", ""));
        retString.append(this.getFullDigit());
        retString.append(": ");
        if (properties != null) {
            retString.append(properties.toString());
        }
        return retString.toString();
    }

    @Override
    public int compareTo(Object o) {
        return this.compareTo((DigitNode)o);
    }
    
    /**
     * Single-digit nodes sort before sets and among themselves by digit text. For two sets, equal
     * sets tie and a superset sorts after its subset, so [34] comes before [3-5]; otherwise the
     * digit text decides.
     */
    public static int compareDigit(DigitNode node1, DigitNode node2) {
        if (node1.isSingleNode() && node2.isSingleNode()) {
            return node1.getDigit().compareTo(node2.getDigit());
        } else if (node1.isSingleNode() && !node2.isSingleNode()) {
            return -1;
        } else if (!node1.isSingleNode() && node2.isSingleNode()) {
            return +1;
        }
        if (node1.equals(node2)) {
            return 0;
        }
        if (node1.contains(node2)) {
            return 1;   // 부분집합이 더 앞에...
        }
        if (node2.contains(node1)) {
            return -1;  // 부분집합이 더 앞에...
        }
        return node1.getDigit().compareTo(node2.getDigit());
    }
    
    /**
     * Ties on digits are broken by properties, so nodes with equal sets but different properties
     * stay distinct in a TreeSet.
     */
    public int compareTo(DigitNode other) {
        int res = 0;
        res = compareDigit(this, other);
        if (res != 0) {
            return res;
        }
        return compareProperties(this, other);
    }

    /**
     * A node without properties sorts first; otherwise the string forms of the Properties are
     * compared as text.
     */
    public static int compareProperties(DigitNode node1, DigitNode node2) {
        if (node1.properties == null && node2.properties == null) {
            return 0;
        } else if (node1.properties == null && node2.properties != null) {
            return -1;
        } else if (node1.properties != null && node2.properties == null) {
            return 1;
        } else {
            String temp1 = node1.properties.toString();
            String temp2 = node2.properties.toString();
            return temp1.compareTo(temp2);
        }
    }
}
