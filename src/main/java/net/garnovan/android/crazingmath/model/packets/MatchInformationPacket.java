/*
 * Packs a list of expressions and two short settings into a packet tagged
 * CHALLENGED_MATCH_INFORMATION_REQUEST_ID. The expression count goes in information slot 1 and the
 * countdown time in slot 2. The payload holds each expression's bytes back to back, in blocks of
 * Expression.getSize() bytes, and getExpressions slices the payload back into those blocks.
 */
package net.garnovan.android.crazingmath.model.packets;

import java.util.ArrayList;
import java.util.List;

import net.garnovan.android.crazingmath.model.CommPacket;
import net.garnovan.android.crazingmath.model.Expression;
import net.garnovan.android.crazingmath.model.Operator;

public class MatchInformationPacket extends CommPacket {

    public MatchInformationPacket() {
        mId = CHALLENGED_MATCH_INFORMATION_REQUEST_ID;
    }

    public void setNumberOfExpressions(short size) {
        setInformation1(size);
    }

    public void setCountDownTime(short countDownTime) {
        setInformation2(countDownTime);
    }

    public void setExpressions(List<Expression> expressions) {
        int expressionSize = Expression.getSize();
        byte[] b = new byte[0];
        if (expressions != null) {
            int expressionCount = expressions.size();
            // Each expression fills one block of getSize() bytes: with a size of 4, expression 2
            // lands at payload bytes 8 to 11. Only the first getSize() bytes of getBytes() are
            // copied.
            b = new byte[expressionCount * expressionSize];
            for (int i = 0; i < expressionCount; i++) {
                byte[] bExpression = expressions.get(i).getBytes();
                System.arraycopy(bExpression, 0, b, i * expressionSize, expressionSize);
            }
            // With null input the payload becomes empty, but the stored count keeps whatever value
            // it had before.
            setNumberOfExpressions((short) expressionCount);
        }
        setPayload(b);
    }

    public ArrayList<Expression> getExpressions() {
        ArrayList<Expression> expressions = new ArrayList<>();
        int expressionSize = Expression.getSize();
        // A payload that is empty or not a whole number of blocks gives an empty list: with size
        // 4, a 10-byte payload returns nothing.
        if (mPayload.length > 0 && mPayload.length % expressionSize == 0) {
            int numberOfExpressions = mPayload.length / expressionSize;
            for (int i = 0; i < numberOfExpressions; i++) {
                try {
                    // Only the first four bytes of each block are read, and the third is turned
                    // into an Operator.
                    Expression expression = new Expression(
                        mPayload[i * expressionSize],
                        mPayload[i * expressionSize + 1],
                        Operator.getOperator(mPayload[i * expressionSize + 2]),
                        mPayload[i * expressionSize + 3]
                    );
                    expressions.add(expression);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return expressions;
    }

    public short getNumberOfExpressions() {
        return getInformation1();
    }

    public short getCountDownTime() {
        return getInformation2();
    }

}
