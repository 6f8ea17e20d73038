package net.weltato.base.pquestion.service;

/**
 * Stand-in for the platform's personal question file relation service (net.weltato.base.pquestion):
 * the service only injects it and calls none of its members.
 */
public interface IPersonFileRelateBaseService {
}
