/*
 * Generic two-argument function; its single abstract method lets lambdas implement it.
 */
package app.function;

public interface BinaryFunction<P1, P2, R> {
    R apply(P1 p1, P2 p2);
}
