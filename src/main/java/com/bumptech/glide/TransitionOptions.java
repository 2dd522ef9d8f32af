/*
 * Holds the transition factory applied to a load, with a fluent setter typed to the subclass so
 * call chains keep that subclass's methods; clone copies the options, and equality and hashing
 * depend only on the factory.
 */
package com.bumptech.glide;

import transition.NoTransition;
import transition.TransitionFactory;
import util.Objects2;
import util.Preconditions;

public abstract class TransitionOptions<CHILD extends TransitionOptions<CHILD, TranscodeType>, TranscodeType>
  implements Cloneable
{
  private TransitionFactory<? super TranscodeType> transitionFactory = NoTransition.c();

  private CHILD self()
  {
    // Unchecked cast, correct only while each subclass passes its own type as CHILD.
    return (CHILD) this;
  }

  @Override
  public final CHILD clone()
  {
    try
    {
      // Object.clone makes a shallow copy, so the clone shares the same factory reference; the
      // catch cannot trigger because the class implements Cloneable.
      CHILD child = (CHILD) super.clone();
      return child;
    }
    catch (CloneNotSupportedException e)
    {
      throw new RuntimeException(e);
    }
  }

  final TransitionFactory<? super TranscodeType> getTransitionFactory()
  {
    return this.transitionFactory;
  }

  public final CHILD transition(TransitionFactory<? super TranscodeType> transitionFactory)
  {
    this.transitionFactory = Preconditions.checkNotNull(transitionFactory);
    return self();
  }

  @Override
  public boolean equals(Object other)
  {
    if ((other instanceof TransitionOptions))
    {
      TransitionOptions options = (TransitionOptions)other;
      return Objects2.bothNullOrEqual(this.transitionFactory, options.transitionFactory);
    }
    return false;
  }

  @Override
  public int hashCode()
  {
    // A null factory hashes to 0, which keeps hashCode in step with the null-tolerant comparison
    // in equals.
    TransitionFactory factory = this.transitionFactory;
    int i;
    if (factory != null)
      i = factory.hashCode();
    else
      i = 0;
    return i;
  }
}
