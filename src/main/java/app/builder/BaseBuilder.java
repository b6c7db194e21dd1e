/*
 * Abstract, self-typed builder base whose constructor passes two nulls to its superclass.
 */
package app.builder;

import app.builder.b_2;

public abstract class BaseBuilder<S extends BaseBuilder<S>> extends b_2<S> {

  protected BaseBuilder() {
    super(null, null);
  }
}
