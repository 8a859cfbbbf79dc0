/*
 * Builds integer expression trees whose nodes are either leaves holding a closed interval [min,
 * max] or operator nodes over one or two child Ranges, and evaluates them lazily into bounds. The
 * builder methods such as Add or LT only create a new node over this and the argument; nothing is
 * computed until getMin, getMax, Simple or toString calls recalc, which walks the tree bottom-up.
 * A node whose operands both reduce to single values is folded into a constant leaf in place,
 * while any other operator node keeps its children and is recomputed on each query. Results that
 * cannot be bounded are flagged unknown and read back as the full int range.
 */
package com.peltetro.cvmbeans;

/**
 * Helper class representing numeric range
 */
class Range {
    /**
     * Operator codes stored in op; OP_NONE marks a leaf whose min and max are final, and the codes
     * from OP_NEG on are unary.
     */
    final static byte OP_NONE = 0;
    final static byte OP_ADD = 1;
    final static byte OP_SUB = 2;
    final static byte OP_MUL = 3;
    final static byte OP_DIV = 4;
    final static byte OP_MOD = 5;
    final static byte OP_RSH = 6;
    final static byte OP_LSH = 7;
    final static byte OP_COR = 8;
    final static byte OP_CND = 9;
    final static byte OP_OR = 10;
    final static byte OP_XOR = 11;
    final static byte OP_AND = 12;
    final static byte OP_EQ = 13;
    final static byte OP_NEQ = 14;
    final static byte OP_LT = 15;
    final static byte OP_GT = 16;
    final static byte OP_LEQ = 17;
    final static byte OP_GEQ = 18;
    final static byte OP_NEG = 19;
    final static byte OP_CMP = 20;
    final static byte OP_NOT = 21;

    /**
     * For an operator node these hold whatever the last recalc produced; they are 0 until the
     * first query.
     */
    private int min;
    private int max;
    /**
     * Children of an operator node; a unary node points both at the same operand, and a leaf has
     * both null.
     */
    Range left;
    Range right;
    byte op;
    /**
     * Set when the interval could not be bounded, either by this operator or by any child; recalc
     * spreads it upward.
     */
    boolean unknown;

    /**
     * Starts as the widest interval, so an unconstrained value reports Integer.MIN_VALUE to
     * Integer.MAX_VALUE.
     */
    public Range() {
        set(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public Range(int x) {
        set(x);
    }

    /**
     * Bounds are sorted by set, so new Range(5, 2) stores [2, 5].
     */
    public Range(int x, int y) {
        set(x, y);
    }

    /**
     * Leaves min, max and unknown at their defaults; the node only gets real bounds once recalc
     * runs.
     */
    public Range(Range l, byte o, Range r) {
        left = l;
        right = r;
        op = o;
    }

    /**
     * Setting right to the same operand lets recalc test right.unknown without a null check and
     * skip a second recalc of the shared child.
     */
    public Range(Range l, byte o) {
        left = l;
        right = l;
        op = o;
    }

    /**
     * Simple runs recalc first, so a folded constant prints as one number, e.g. "7", and an
     * interval as "[2, 5]".
     */
    public String toString() {
        if (Simple()) return ("" + min);
        if (unknown) return "unknown";
        return ("[" + min + ", " + max + "]");
    }

    public void set(int x) {
        op = OP_NONE;
        unknown = false;
        max = x;
        min = x;
        left = right = null;
    }

    /**
     * Turns the node into a leaf and drops any children, so an expression can be overwritten by
     * fixed bounds.
     */
    public void set(int x, int y) {
        op = OP_NONE;
        unknown = false;
        left = right = null;
        if (x < y) {
            min = x;
            max = y;
        } else {
            min = y;
            max = x;
        }
    }

    /**
     * Copies the fields only, so this node then shares the same child nodes with r.
     */
    public void set(Range r) {
        min = r.min;
        max = r.max;
        left = r.left;
        right = r.right;
        op = r.op;
        unknown = r.unknown;
    }

    private void recalc() {
        // Leaves are already final and need no work.
        if (op == OP_NONE) return;
        left.recalc();
        // Skipped for unary nodes, whose single operand was just recalculated through left.
        if (left != right) right.recalc();
        // The node keeps its op and children here, and its stored min and max stay stale; getMin
        // and getMax hide them by testing unknown.
        if (left.unknown || right.unknown) {
            unknown = true;
            return;
        }
        unknown = false;
        // Both operands are single values, so the exact Java result is computed; unary operators
        // read only left.
        if (left.min == left.max && right.min == right.max) {
            switch (op) {
                case OP_ADD:
                    min = left.min + right.min;
                    break;
                case OP_SUB:
                    min = left.min - right.min;
                    break;
                case OP_MUL:
                    min = left.min * right.min;
                    break;
                case OP_DIV:
                    min = left.min / right.min;
                    break;
                case OP_MOD:
                    min = left.min % right.min;
                    break;
                case OP_RSH:
                    min = left.min >> right.min;
                    break;
                case OP_LSH:
                    min = left.min << right.min;
                    break;
                case OP_COR:
                    min = (left.min != 0 || right.min != 0) ? 1 : 0;
                    break;
                case OP_CND:
                    min = (left.min != 0 && right.min != 0) ? 1 : 0;
                    break;
                case OP_OR:
                    min = left.min | right.min;
                    break;
                case OP_XOR:
                    min = left.min ^ right.min;
                    break;
                case OP_AND:
                    min = left.min & right.min;
                    break;
                case OP_EQ:
                    min = left.min == right.min ? 1 : 0;
                    break;
                case OP_NEQ:
                    min = left.min != right.min ? 1 : 0;
                    break;
                case OP_LT:
                    min = left.min < right.min ? 1 : 0;
                    break;
                case OP_GT:
                    min = left.min > right.min ? 1 : 0;
                    break;
                case OP_LEQ:
                    min = left.min <= right.min ? 1 : 0;
                    break;
                case OP_GEQ:
                    min = left.min >= right.min ? 1 : 0;
                    break;
                case OP_NEG:
                    min = -left.min;
                    break;
                case OP_CMP:
                    min = ~left.min;
                    break;
                case OP_NOT:
                    min = left.min == 0 ? 1 : 0;
                    break;
            }
            max = min;
            // The node becomes a constant leaf, so later queries return at once, and later set
            // calls on the former children no longer reach it.
            op = OP_NONE;
            left = right = null;
            return;
        }
        // Interval rules for operands that span more than one value.
        switch (op) {
            case OP_ADD:
                min = left.min + right.min;
                max = left.max + right.max;
                break;
            // Subtraction pairs the extremes crosswise: [1, 3] - [0, 2] gives 1-2 = -1 and 3-0 =
            // 3, so [-1, 3].
            case OP_SUB:
                min = left.min - right.max;
                max = left.max - right.min;
                break;
            case OP_MUL:
            case OP_DIV:
            case OP_MOD:
            case OP_RSH:
            case OP_LSH:
            case OP_OR:
            case OP_XOR:
            case OP_AND:
            case OP_CMP:
                // These operators are not bounded here, so the node reports the full int range.
                unknown = true;
                break;
            case OP_COR:
            case OP_CND:
            case OP_EQ:
            case OP_NEQ:
            case OP_LT:
            case OP_GT:
            case OP_LEQ:
            case OP_GEQ:
            case OP_NOT:
                // Comparisons and logical operators can only yield 0 or 1, so the interval is [0,
                // 1] whatever the operands.
                min = 0;
                max = 1;
                break;
            case OP_NEG:
                // Negation flips and swaps the bounds: [2, 5] becomes [-5, -2].
                min = -left.max;
                max = -left.min;
                break;
        }
    }

    public int getMin() {
        recalc();
        // An unknown node reports Integer.MIN_VALUE whatever min holds.
        return unknown ? Integer.MIN_VALUE : min;
    }

    public int getMax() {
        recalc();
        return unknown ? Integer.MAX_VALUE : max;
    }

    public boolean Simple() {
        recalc();
        // Unknown nodes are never simple, even when their stale min and max happen to be equal.
        if (unknown) return false;
        return min == max;
    }

    /**
     * Each builder returns a new unevaluated node over this and r and leaves both operands
     * unchanged.
     */
    Range CondOR(Range r) {
        return new Range(this, OP_COR, r);                // ||
    }

    Range CondAnd(Range r) {
        return new Range(this, OP_CND, r);                // &&
    }

    Range OR(Range r) {
        return new Range(this, OP_OR, r);                // |
    }

    Range XOR(Range r) {
        return new Range(this, OP_XOR, r);                // ^
    }

    Range AND(Range r) {
        return new Range(this, OP_AND, r);                // &
    }

    Range EQ(Range r) {
        return new Range(this, OP_EQ, r);                // ==
    }

    Range NEQ(Range r) {
        return new Range(this, OP_NEQ, r);                // !=
    }

    Range LT(Range r) {
        return new Range(this, OP_LT, r);                // <
    }

    Range GT(Range r) {
        return new Range(this, OP_GT, r);                // >
    }

    Range LEQ(Range r) {
        return new Range(this, OP_LEQ, r);                // <=
    }

    Range GEQ(Range r) {
        return new Range(this, OP_GEQ, r);                // >=
    }

    Range Lshift(Range r) {
        return new Range(this, OP_LSH, r);
    }

    Range Rshift(Range r) {
        return new Range(this, OP_RSH, r);
    }

    Range Div(Range r) {
        return new Range(this, OP_DIV, r);                // /
    }

    Range Mod(Range r) {
        return new Range(this, OP_MOD, r);                // %
    }

    Range Mul(Range r) {
        return new Range(this, OP_MUL, r);                // *
    }

    Range Add(Range r) {
        return new Range(this, OP_ADD, r);                // +
    }

    Range Sub(Range r) {
        return new Range(this, OP_SUB, r);                // -
    }

    Range Neg() {
        return new Range(this, OP_NEG);                    // -x
    }

    Range Cmp() {
        return new Range(this, OP_CMP);                    // ~x
    }

    Range Not() {
        return new Range(this, OP_NOT);                    // !x
    }
}
