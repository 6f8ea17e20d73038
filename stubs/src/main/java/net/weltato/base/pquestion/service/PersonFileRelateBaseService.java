package net.weltato.base.pquestion.service;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the platform's personal question file relation service (net.weltato.base.pquestion):
 * the bean that is injected; no member of it is called.
 */
@Service
public class PersonFileRelateBaseService implements IPersonFileRelateBaseService {
}
