/*
 * Transformation that hands back the given resource unchanged at any size and adds nothing to the
 * cache digest.
 */
package app.transform;

import com.bumptech.glide.g_2;

import image.decode.TransformationProvider;

import engine.Resource;

import java.security.MessageDigest;

public final class IdentityTransform implements TransformationProvider {

  @Override
  public void updateDigest(MessageDigest digest) {
  }

  @Override
  public Resource transform(g_2 appConfig,
      Resource resource, int width, int height) {
    return resource;
  }

  public static final IdentityTransform instance =
      new IdentityTransform();
}
