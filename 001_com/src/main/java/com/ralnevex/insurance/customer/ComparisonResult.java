package com.ralnevex.insurance.customer;

import com.google.common.primitives.Booleans;
import com.google.common.primitives.Ints;
import com.google.common.primitives.Longs;

import java.util.Comparator;

/**
 * An enum-like class that holds the result of a comparison between two objects. A ComparisonResult
 * is either less than, greater than or equal to the other. Once a result is less or greater, further
 * comparisons keep it; use the method {@link #compareObjects} for a comparator-based comparison.
 */
public abstract class ComparisonResult {

  public abstract ComparisonResult compareBooleansReversed(boolean bool1, boolean bool2);

  public abstract ComparisonResult compareBooleans(boolean bool1, boolean bool2);

  public abstract <T> ComparisonResult compareObjects(T left, T right, Comparator<T> comparator);

  public abstract ComparisonResult compareInts(int int1, int int2);

  public abstract ComparisonResult compareLongs(long long1, long long2);

  public abstract int getValue();

  /** A ComparisonResult that signals that the object is less than the compared items. */
  public static final ComparisonResult LESS = new Fixed(-1);
  /** A ComparisonResult that signals that the object is greater than the compared items. */
  public static final ComparisonResult GREATER = new Fixed(1);
  /** A ComparisonResult that signals that the object is equal to the compared items. */
  public static final ComparisonResult EQUAL =
      new ComparisonResult() {
        @Override
        public ComparisonResult compareInts(int i1, int i2) {
          return fromSign(Ints.compare(i1, i2));
        }

        @Override
        public ComparisonResult compareLongs(long l1, long l2) {
          return fromSign(Longs.compare(l1, l2));
        }

        public ComparisonResult fromSign(int i) {
          if (i < 0) {
            return ComparisonResult.less();
          } else if (i > 0) {
            return ComparisonResult.greater();
          } else {
            return ComparisonResult.zero();
          }
        }

        @Override
        public ComparisonResult compareBooleansReversed(boolean b1, boolean b2) {
          return fromSign(Booleans.compare(b2, b1));
        }

        @Override
        public ComparisonResult compareBooleans(boolean b1, boolean b2) {
          return fromSign(Booleans.compare(b1, b2));
        }

        @Override
        public <T> ComparisonResult compareObjects(T t1, T t2, Comparator<T> cmp) {
          return fromSign(cmp.compare(t1, t2));
        }

        @Override
        public int getValue() {
          return 0;
        }
      };

  /** A ComparisonResult that holds a fixed, already decided result. */
  public static final class Fixed extends ComparisonResult {
    public final int value;

    public Fixed(int value) {
      this.value = value;
    }

    @Override
    public ComparisonResult compareInts(int i1, int i2) {
      return this;
    }

    @Override
    public ComparisonResult compareLongs(long l1, long l2) {
      return this;
    }

    @Override
    public ComparisonResult compareBooleansReversed(boolean b1, boolean b2) {
      return this;
    }

    @Override
    public ComparisonResult compareBooleans(boolean b1, boolean b2) {
      return this;
    }

    @Override
    public <T> ComparisonResult compareObjects(T t1, T t2, Comparator<T> cmp) {
      return this;
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public static ComparisonResult equal() {
    return EQUAL;
  }

  public static ComparisonResult greater() {
    return GREATER;
  }

  public static ComparisonResult zero() {
    return EQUAL;
  }

  public static ComparisonResult less() {
    return LESS;
  }
}
