package com.ralnevex.insurance.customer;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GridSampler;
import com.google.zxing.common.PerspectiveTransform;

/**
 * Sampler que mapea la cuadrícula de la imagen mediante un PointTransform.
 */
public final class MatrixSampler extends GridSampler {

  @Override
  public BitMatrix sampleGrid(BitMatrix image,
                             int dimensionX,
                             int dimensionY,
                             PerspectiveTransform transform) throws NotFoundException {
    // Zero or negative dimensions cannot form a grid, so they are reported as not found rather
    // than as an argument error.
    if (dimensionX <= 0 || dimensionY <= 0) {
      throw NotFoundException.getNotFoundInstance();
    }
    BitMatrix bits = new BitMatrix(dimensionX, dimensionY);
    // Holds one row as interleaved x,y pairs, hence 2 * dimensionX floats; the same array is
    // refilled for every row.
    float[] points = new float[2 * dimensionX];
    for (int y = 0; y < dimensionY; y++) {
      int max = points.length;
      float iValue = (float) y + 0.5f;
      for (int x = 0; x < max; x += 2) {
        // Samples at cell centres, so cell (3, 2) starts as (3.5, 2.5) before the transform.
        points[x] = (float) (x / 2) + 0.5f;
        points[x + 1] = iValue;
      }
      transform.transformPoints(points);
      GridSampler.checkAndNudgePoints(image, points);
      for (int x = 0; x < max; x += 2) {
        try {
          // The int casts truncate toward zero to pick the image pixel.
          if (image.get((int) points[x], (int) points[x + 1])) {
            bits.set(x / 2, y);
          }
        } catch (ArrayIndexOutOfBoundsException aioobe) {
          // Sampling outside the image counts as a failed decode attempt
          throw NotFoundException.getNotFoundInstance();
        }
      }
    }
    return bits;
  }

  @Override
  public BitMatrix sampleGrid(BitMatrix image,
                             int dimensionX,
                             int dimensionY,
                             float p1ToX, float p1ToY,
                             float p2ToX, float p2ToY,
                             float p3ToX, float p3ToY,
                             float p4ToX, float p4ToY,
                             float p1FromX, float p1FromY,
                             float p2FromX, float p2FromY,
                             float p3FromX, float p3FromY,
                             float p4FromX, float p4FromY) throws NotFoundException {
    // Builds the transform from the four destination and four source points.
    return sampleGrid(
        image,
        dimensionX,
        dimensionY,
        PerspectiveTransform.quadrilateralToQuadrilateral(
            p1ToX, p1ToY, p2ToX, p2ToY, p3ToX, p3ToY, p4ToX, p4ToY,
            p1FromX, p1FromY, p2FromX, p2FromY, p3FromX, p3FromY, p4FromX, p4FromY));
  }

}
