/*
 * Defines the two question operators and their one-byte codes for serialized expressions.
 * getOperator maps a code back and returns ADDITION for unknown codes; getSize reports one byte.
 */
package net.garnovan.android.crazingmath.model;

public enum Operator {
    ADDITION((byte)0),
    SUBTRACTION((byte)1);

    private byte operator;

    private Operator(byte operator) {
        this.operator = operator;
    }

    public byte getByte() {
        return operator;
    }

    public static Operator getOperator(byte b) {
        for ( Operator val : Operator.values() )
        {
            if ( b == val.getByte() ) {
                return val;
            }
        }
        return ADDITION;
    }

    public static int getSize() {
        return 1;
    }
}
